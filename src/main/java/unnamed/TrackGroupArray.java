/*
 * Wraps an array of TrackSet groups with indexed access and value equality. Two instances are
 * equal when their arrays hold equal elements in the same order. The hash is computed from the
 * elements and cached.
 */
package unnamed;

import java.util.Arrays;

public final class TrackGroupArray {
    /**
     * 0 means not yet computed; if the real hash is 0, it is recomputed on every call.
     */
    public int hash;
    public final TrackSet[] groups;

    public TrackGroupArray(TrackSet... groups) {
        // The array is kept as passed, so callers must not change it afterwards, or the cached
        // hash would no longer match equals.
        this.groups = groups;
    }

    public final TrackSet get(int index) {
        // An index outside 0 to length-1 throws ArrayIndexOutOfBoundsException.
        return this.groups[index];
    }

    @Override
    public final int hashCode() {
        int cachedHash = this.hash;
        if (cachedHash != 0) {
            return cachedHash;
        }
        // For an empty array, Arrays.hashCode gives 1, so the result is 528.
        int hashCode = Arrays.hashCode(this.groups) + 527;
        this.hash = hashCode;
        return hashCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match, so an instance of any other class is never equal.
        if (obj == null || TrackGroupArray.class != obj.getClass()) {
            return false;
        }
        return Arrays.equals(this.groups, ((TrackGroupArray) obj).groups);
    }
}
