// Stand-in for AdComponentBuilder, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AdComponentBuilder<T> {
    public AdComponent build() { return null; }
    public void setCacheInfo(Object a0) {}
}
