/*
 * An interface for objects that can supply a BaseSource on request.
 */
package unnamed;

public interface SourceProvider {

    BaseSource getSource();
}
