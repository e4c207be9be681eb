// Stand-in for HandlerWrapperImpl, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class HandlerWrapperImpl {
    public android.os.Handler handler;
}
