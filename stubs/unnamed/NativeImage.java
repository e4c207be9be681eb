// Stand-in for NativeImage, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class NativeImage {
    public NativeImage(Object a0, android.net.Uri a1, double a2, int a3, int a4) {}
}
