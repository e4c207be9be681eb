/*
 * Process-wide free list of Segment objects guarded by the class lock; take pops the head or
 * allocates a new segment, and recycle pushes one back unless the pool is full.
 */
package unnamed;

import javax.annotation.Nullable;

public final class SegmentPool {
    public static long poolSize;

    @Nullable
    public static Segment next;

    public static Segment take() {
        synchronized (SegmentPool.class) {
            if (next != null) {
                Segment segment = next;
                next = segment.next;
                segment.next = null;
                // poolSize counts 8192 bytes for each pooled segment.
                poolSize -= 8192;
                return segment;
            }
        }
        return new Segment();
    }

    public static void recycle(Segment segment) {
        // Only unlinked segments are accepted; shared ones are dropped instead of pooled.
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException();
        }
        if (segment.shared) {
            return;
        }
        synchronized (SegmentPool.class) {
            // The pool keeps at most 65536 bytes of segments
            if (poolSize + 8192 > 65536) {
                return;
            }
            poolSize += 8192;
            segment.next = next;
            // Resetting pos and limit makes a taken segment start empty.
            segment.limit = 0;
            segment.pos = 0;
            next = segment;
        }
    }
}
