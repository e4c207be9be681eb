/*
 * Lists the beauty adjustments the real-time effect renderer can drive and records whether each
 * one takes an on/off switch, a strength alpha, or both. Each constant keeps its capability bits
 * in its own FlagSet, and RtEffectBeautyRenderer reads them to decide which states to store and
 * which setter calls to reject.
 */
package com.seldaro.makeup.library.arcorekit.renderer.impl.rteffect;

import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.flag.FlagSet;

public enum RtEffectBeautyPart {
    FACE_COLOR(RtEffectBeautyPart.SwitchCapable | RtEffectBeautyPart.AlphaCapable),

    BLUR(RtEffectBeautyPart.SwitchCapable | RtEffectBeautyPart.AlphaCapable),

    SHARPEN(RtEffectBeautyPart.SwitchCapable | RtEffectBeautyPart.AlphaCapable),

    SHADOW_LIGHT(RtEffectBeautyPart.SwitchCapable | RtEffectBeautyPart.AlphaCapable),

    WHITE_TEETH(RtEffectBeautyPart.SwitchCapable | RtEffectBeautyPart.AlphaCapable),

    BRIGHT_EYE(RtEffectBeautyPart.SwitchCapable | RtEffectBeautyPart.AlphaCapable),

    LAUGH_LINE(RtEffectBeautyPart.SwitchCapable | RtEffectBeautyPart.AlphaCapable),

    REMOVE_POUCH(RtEffectBeautyPart.SwitchCapable | RtEffectBeautyPart.AlphaCapable),

    TEAR_TROUGH(RtEffectBeautyPart.SwitchCapable | RtEffectBeautyPart.AlphaCapable),

    AUTO_CONTRAST(RtEffectBeautyPart.SwitchCapable | RtEffectBeautyPart.AlphaCapable),

    NOISE(RtEffectBeautyPart.SwitchCapable | RtEffectBeautyPart.AlphaCapable),

    /**
     * This constant and the next are the only ones without AlphaCapable, so
     * RtEffectBeautyRenderer.setPartAlpha refuses them.
     */
    FLECK_FLAW(RtEffectBeautyPart.SwitchCapable),

    NEED_FLECK_FLAW_MASK_DETECT(RtEffectBeautyPart.SwitchCapable),

    ACNE_CLEAN(RtEffectBeautyPart.SwitchCapable | RtEffectBeautyPart.AlphaCapable);

    /**
     * These are compile-time constants, so the enum constant arguments above can use them even
     * though they are declared later. Being distinct bits, they combine with |.
     */
    private static final int SwitchCapable = 1 << 0;

    private static final int AlphaCapable = 1 << 1;

    private FlagSet mBitFlag = new FlagSet();

    RtEffectBeautyPart(int flags) {
        mBitFlag.addFlags(flags);
    }

    public boolean isAlphaSupported() {
        return mBitFlag.hasFlags(AlphaCapable);
    }

    public  boolean isSwitchSupported() {
        return mBitFlag.hasFlags(SwitchCapable);
    }
}
