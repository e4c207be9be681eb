/*
 * Keyed config that adds a numerator and denominator; the static DEFAULT is 0 over 1, which of
 * uses to build a plain type-and-sub key.
 */
package com.seldaro.library.camera.strategy.config;

public class RatioConfig extends KeyedConfig {
    public static final RatioConfig DEFAULT = new RatioConfig(0, 1);
    private int denominator;
    private int numerator;
    private String ratioKey;

    public RatioConfig() {
        super("ratio");
    }

    public RatioConfig(int numerator, int denominator) {
        super("ratio");
        this.numerator = numerator;
        this.denominator = denominator;
        // This constructor gives no type or sub, so getKey is sDeftDef, and 16 and 9 give ratioKey
        // sDeftDef169.
        this.ratioKey = super.getKey() + numerator + denominator;
    }

    public RatioConfig(String typeValue, String subValue, int numerator, int denominator) {
        super("ratio", typeValue, subValue);
        this.numerator = numerator;
        this.denominator = denominator;
        this.ratioKey = getKey() + numerator + denominator;
    }

    public static RatioConfig of(String typeValue, String subValue) {
        // Produces a ratio of 0 over 1 for the given type and sub, so getRatio returns 0.
        return new RatioConfig(typeValue, subValue, DEFAULT.numerator, DEFAULT.denominator);
    }

    public float getRatio() {
        // The no-argument constructor leaves both numbers at 0, giving NaN rather than an
        // exception.
        return (((float) this.numerator) * 1.0f) / ((float) this.denominator);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        if (!(obj instanceof RatioConfig)) {
            return false;
        }
        RatioConfig ratioConfig = (RatioConfig) obj;
        if (getTypeValue().equals(ratioConfig.getTypeValue()) && getSubValue().equals(ratioConfig.getSubValue()) && this.numerator == ratioConfig.numerator && this.denominator == ratioConfig.denominator) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // ratioKey is null only after the no-argument constructor; 4/31 and 43/1 with type t1 and
        // sub s1 share the string s1t1431 and so the hash, but equals still tells them apart.
        return (this.ratioKey != null ? this.ratioKey : getKey() + this.numerator + this.denominator).hashCode();
    }
}
