// Stand-in for UnexpectedLoadException, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class UnexpectedLoadException {
    public UnexpectedLoadException(Exception a0) {}
    public UnexpectedLoadException(Object a0) {}
}
