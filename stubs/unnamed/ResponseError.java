// Stand-in for ResponseError, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ResponseError {
    public ResponseError(int a0, String a1) {}
}
