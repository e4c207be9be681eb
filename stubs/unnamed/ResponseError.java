// Stand-in for ResponseError, an outside SDK internal (mobile ads) that is not served: an ad response error with a code.
package unnamed;

public final class ResponseError extends Exception {
    public final int code;

    public ResponseError(int code, String message) {
        super(message);
        this.code = code;
    }
}
