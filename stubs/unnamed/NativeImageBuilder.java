// Stand-in for NativeImageBuilder, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class NativeImageBuilder {
    public NativeImageBuilder(String a0, double a1, int a2, int a3) {}
}
