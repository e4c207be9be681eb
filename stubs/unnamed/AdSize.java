// Stand-in for AdSize, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AdSize {
    public AdSize(int a0, int a1, int a2) {}
}
