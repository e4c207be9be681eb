/*
 * Immutable pair of a numeric error code and a message, both set once at construction.
 */
package unnamed;

/**
 * Why the ad check failed.
 */
public final class CheckError {
    public final int code;
    public final String message;

    public CheckError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
