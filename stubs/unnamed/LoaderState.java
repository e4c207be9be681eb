// Stand-in for LoaderState, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class LoaderState {
    public LoadTask current;
    public Object error;
    public java.util.concurrent.ExecutorService executor;
}
