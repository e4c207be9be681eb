// Stand-in for AdRequestLoader, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AdRequestLoader {
    public AdRequestLoader(unnamed.AdRequestHelper a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7) {}
}
