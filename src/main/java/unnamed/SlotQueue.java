package unnamed;

import com.google.android.gms.internal.ads.zzjq;

/**
 * Fixed-capacity array of ad slots with write and read indexes, both starting at zero, and a
 * pending ad.
 */
public final class SlotQueue {
  public final AdSlot[] slots;
  public int writeIndex;
  public int readIndex;
  public zzjq pendingAd;

  public SlotQueue(int capacity) {
    this.slots = new AdSlot[capacity];
    this.writeIndex = 0;
  }
}
