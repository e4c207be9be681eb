// Stand-in for SourceBitmapDecoder, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class SourceBitmapDecoder {
    public Resource decode(android.graphics.ImageDecoder.Source a0, int a1, int a2, unnamed.DecodeOptions a3) { return null; }
}
