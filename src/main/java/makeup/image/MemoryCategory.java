/*
 * Memory tiers that scale a size by their multiplier: LOW halves it and HIGH adds half.
 */
package makeup.image;

public enum MemoryCategory {
  LOW(0.5f /*multiplier*/),
  NORMAL(1f /*multiplier*/),
  HIGH(1.5f /*multiplier*/);

  private final float multiplier;

  MemoryCategory(float multiplier) {
    this.multiplier = multiplier;
  }

  public float getMultiplier() {
    return multiplier;
  }
}
