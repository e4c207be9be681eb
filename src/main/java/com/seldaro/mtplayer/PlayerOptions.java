/*
 * Keeps decoder settings as a bit set, a long of config flags and an applied marker. copyFrom
 * copies all three fields and returns this, so calls can be chained, and a null source leaves the
 * object unchanged.
 */
package com.seldaro.mtplayer;

/** Decoder flags of a player (bit 1: hardware AVC decoding) and whether they have been applied. */
public class PlayerOptions {
    public static final int FLAG_MEDIACODEC_AVC = 1;

    private int flags;
    private long decoderConfigFlags;
    private boolean applied;

    public PlayerOptions copyFrom(PlayerOptions other) {
        if (other != null) {
            flags = other.flags;
            decoderConfigFlags = other.decoderConfigFlags;
            applied = other.applied;
        }
        return this;
    }

    public void enableFlag(int flag) {
        // OR sets a bit, and the AND with its complement in disableFlag clears only that bit; for
        // example, flags 3 after disableFlag(1) becomes 2.
        flags |= flag;
    }

    public void disableFlag(int flag) {
        flags &= ~flag;
    }

    public boolean isFlagEnabled(int flag) {
        return (flags & flag) != 0;
    }

    public long getDecoderConfigFlags() {
        return decoderConfigFlags;
    }

    public void setDecoderConfigFlags(long value) {
        decoderConfigFlags = value;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

    public boolean isApplied() {
        return applied;
    }

    /** Hardware decoding renders straight into a surface, so the player needs one first. */
    public boolean requiresSurface() {
        return isFlagEnabled(FLAG_MEDIACODEC_AVC);
    }
}
