// Stand-in for ParsableByteArray, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ParsableByteArray {
    public byte[] data;
    public int limit;
    public int position;
    public ParsableByteArray(byte[] a0, int a1) {}
    public ParsableByteArray(int a0) {}
    public void reset(int a0) {}
    public void setLimit(int a0) {}
    public int bytesLeft() { return 0; }
    public void setPosition(int a0) {}
    public long readUtf8EncodedLong() { return 0L; }
    public void skipBytes(int a0) {}
    public int readInt() { return 0; }
    public int readUnsignedInt24() { return 0; }
    public int readSynchSafeInt() { return 0; }
    public int readUnsignedByte() { return 0; }
    public String readString(int a0, unnamed.TextCharsets a1) { return null; }
}
