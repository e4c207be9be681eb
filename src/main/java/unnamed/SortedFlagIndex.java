package unnamed;

public final class SortedFlagIndex {
    public final int count;
    public final long[] keys;
    public final int sliceIndex;
    public final long[] times;
    public final int[] values;

    public final int[] flags;

    /**
     * All four arrays must be the same length; count mirrors that length.
     */
    public SortedFlagIndex(long[] keys, int[] values, int sliceIndex, long[] times, int[] flags) {
        int length = times.length;
        Checks.checkArgument(values.length == length);
        int keyCount = keys.length;
        Checks.checkArgument(keyCount == length);
        Checks.checkArgument(flags.length == length);
        this.keys = keys;
        this.values = values;
        this.sliceIndex = sliceIndex;
        this.times = times;
        this.flags = flags;
        this.count = keyCount;
    }

    /**
     * Returns the first index at or after the ceil position of time whose flag has bit 1 set, or
     * -1 if none remains.
     */
    public final int indexOfFlaggedAtOrAfter(long time) {
        int start = SearchUtils.ceilIndex(this.times, time, true, false);
        for (int i = start; i < this.times.length; i++) {
            if ((this.flags[i] & 1) != 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans backwards from the floor position of time for the nearest entry with bit 1 set, or -1
     * if none.
     */
    public final int indexOfFlaggedAtOrBefore(long time) {
        int start = SearchUtils.floorIndex(this.times, time, true, false);
        for (int i = start; i >= 0; i--) {
            if ((this.flags[i] & 1) != 0) {
                return i;
            }
        }
        return -1;
    }
}
