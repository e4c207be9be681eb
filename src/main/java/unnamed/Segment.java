/*
 * A buffer node in a circular, doubly linked list. Bytes from pos up to limit are readable,
 * segments that share one array can all be read, and only an owner may be written into.
 */
package unnamed;

import javax.annotation.Nullable;

public final class Segment {

    public final byte[] data;

    public int pos;

    public int limit;

    public boolean shared;

    public boolean owner;

    public Segment next;

    public Segment prev;

    public Segment() {
        data = new byte[8192];
        owner = true;
        shared = false;
    }

    public Segment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }

    /**
     * Moves byteCount bytes from this segment's readable range to the end of the destination's,
     * advancing pos here and limit there.
     */
    public final void writeTo(Segment destination, int byteCount) {
        if (!destination.owner) {
            throw new IllegalArgumentException();
        }

        // If the bytes don't fit after the destination's limit, move its unread bytes
        // to the start of its array first; this fails if the segment is shared or the
        // bytes still wouldn't fit.
        if (destination.limit + byteCount > 8192) {
            if (destination.shared) {
                throw new IllegalArgumentException();
            }
            if (destination.limit + byteCount - destination.pos > 8192) {
                throw new IllegalArgumentException();
            }
            // Example: with pos 100, limit 8000 and 200 bytes, 8200 exceeds 8192 but 8100 fits, so
            // 7900 bytes shift to index 0 and limit becomes 7900.
            System.arraycopy(destination.data, destination.pos, destination.data, 0,
                    destination.limit - destination.pos);
            destination.limit -= destination.pos;
            destination.pos = 0;
        }

        System.arraycopy(data, pos, destination.data, destination.limit, byteCount);
        destination.limit += byteCount;
        pos += byteCount;
    }

    /**
     * Links segment directly after this one and returns it.
     */
    public final Segment push(Segment segment) {
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;
        return segment;
    }

    /**
     * Marks this segment shared so it is never compacted; the copy reads the same array but cannot
     * be written into.
     */
    public final Segment share() {
        shared = true;
        return new Segment(data, pos, limit, true, false);
    }

    @Nullable
    public final Segment pop() {
        // Returns the following segment, or null if this was the only one; this segment then
        // leaves the list with both links cleared.
        Segment result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;
        return result;
    }

}
