// Stand-in for PresentProvider, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class PresentProvider<T> {
    public PresentProvider(Object a0, Object a1) {}
}
