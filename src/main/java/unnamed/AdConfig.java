/*
 * Immutable key for an ad request: an ad unit id, a primary and an optional fallback size, and a
 * width and height of which at least one must be 0. Value equality covers all five fields.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.internal.ads.zzjq;

import java.util.Objects;

public final class AdConfig {
    public final zzjq adSize;
    public final zzjq fallbackSize;
    public final int height;
    public final String adUnitId;
    public final int width;

    public AdConfig(String adUnitId, zzjq adSize, zzjq fallbackSize, int width, int height) {
        boolean hasZeroSide = true;
        if (width != 0 && height != 0) {
            hasZeroSide = false;
        }
        // The flag is true when width or height is 0, e.g. (320, 0) passes true and (320, 50)
        // passes false.
        Checks.verifyArgument(hasZeroSide);
        // An empty or null ad unit id is rejected with IllegalArgumentException before any field
        // is set.
        if (TextUtils.isEmpty(adUnitId)) {
            throw new IllegalArgumentException();
        }
        this.adUnitId = adUnitId;
        Objects.requireNonNull(adSize);
        this.adSize = adSize;
        this.fallbackSize = fallbackSize;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AdConfig.class != obj.getClass()) {
            return false;
        }
        AdConfig adConfig = (AdConfig) obj;
        // equals and hashCode both treat a null fallbackSize as a valid value.
        return this.width == adConfig.width && this.height == adConfig.height && this.adUnitId.equals(adConfig.adUnitId) && this.adSize.equals(adConfig.adSize) && Objects.equals(this.fallbackSize, adConfig.fallbackSize);
    }

    @Override
    public final int hashCode() {
        // Starts from 17 * 31 = 527 plus width, then folds each further field in with a multiplier
        // of 31, in the same field order as equals.
        return ((((((((this.width + 527) * 31) + this.height) * 31) + this.adUnitId.hashCode()) * 31) + this.adSize.hashCode()) * 31) + Objects.hashCode(this.fallbackSize);
    }
}
