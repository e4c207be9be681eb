// Stand-in for Id3Header, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class Id3Header {
    public int framesSize;
    public boolean isUnsynchronized;
    public int majorVersion;
    public Id3Header(int a0, boolean a1, int a2) {}
}
