// Stand-in for BitArrayReader, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class BitArrayReader {
    public byte[] data;
    public BitArrayReader(byte[] a0, int a1) {}
    public boolean readBit() { return false; }
    public int readBits(int a0) { return 0; }
}
