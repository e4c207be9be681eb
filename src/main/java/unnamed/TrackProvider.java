/*
 * Implementations supply the Track array that getTracks returns.
 */
package unnamed;

public interface TrackProvider {

    Track[] getTracks();

}
