/*
 * Plain mutable holder of sample counters, offsets, sizes, timing and flag fields, with no methods
 * of its own.
 */
package unnamed;

public class SampleState {
    public int count;
    public boolean hasFlag;
    public int index;
    public boolean isKeyFrame;
    public int length;
    public int offset;
    public int position;
    public int size;
    public int timeUs;
    public int flags;
    public int[] sizes;
}
