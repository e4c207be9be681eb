// Stand-in for LoadDispatcher, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public interface LoadDispatcher {
    void dispatch(AdLoadTask a0);
}
