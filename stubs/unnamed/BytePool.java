// Stand-in for BytePool, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class BytePool {
    public byte[] get(int a0, Class a1) { return null; }
    public void put(byte[] a0) {}
}
