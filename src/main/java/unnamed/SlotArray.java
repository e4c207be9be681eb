/*
 * Fixed array of slots, equal to another by element-wise equals, with a lazily cached hash;
 * indexOf matches by identity instead.
 */
package unnamed;

import java.util.Arrays;

public final class SlotArray {
  public static final SlotArray EMPTY = new SlotArray();

  public final Slot[] slots;
  public final int size;
  public int hashCache;

  public SlotArray(Slot... slots) {
    this.slots = slots;
    this.size = slots.length;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    SlotArray slotArray = (SlotArray) o;
    return size == slotArray.size && Arrays.equals(slots, slotArray.slots);
  }

  @Override
  public int hashCode() {
    int hash = hashCache;
    // Zero means not yet computed, so an array whose hash really is 0 recomputes it on every call.
    if (hash == 0) {
      hash = Arrays.hashCode(slots);
      hashCache = hash;
    }
    return hash;
  }

  public int indexOf(Slot slot) {
    for (int i = 0; i < size; i++) {
      if (slots[i] == slot) return i;
    }
    // Returned when no element is the same object as the argument, even if an equal one exists.
    return -1;
  }

}
