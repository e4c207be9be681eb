/*
 * Keeps the wanted on/off and strength state for every beauty part and pushes it into the native
 * renderer's Anatta parameter block. The two maps hold that state: setters update them under lock
 * and, once onStart has created the native renderer, write the one changed part and flush. onStart
 * and a mid-brow change both load the plist configuration first and then reapply every stored
 * part, so values set before start are kept. A nevus mask is supplied separately and is handed
 * over on each frame only when its size matches the current image.
 */
package com.seldaro.makeup.library.arcorekit.renderer.impl.rteffect;

import android.content.Context;

import com.seldaro.core.MTRtEffectRender;
import com.seldaro.makeup.library.arcorekit.GLTaskRunner;
import com.seldaro.makeup.library.arcorekit.util.ARCoreKitLog;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class RtEffectBeautyRenderer extends RtEffectRenderer {

    /**
     * Keyed by part and filled with false by initPartStates; guarded by lock.
     */
    private HashMap<RtEffectBeautyPart, Boolean> partSwitches;

    /**
     * Only alpha-capable parts get a key, starting at 0f, so get returns null for FLECK_FLAW and
     * NEED_FLECK_FLAW_MASK_DETECT and no alpha is written for them.
     */
    private HashMap<RtEffectBeautyPart, Float> partAlphas;

    /**
     * Chooses between the two beauty plist files in getConfigPath; changing it reloads the
     * configuration on the render thread.
     */
    private boolean midBrowProtect;

    // 痣模板数据
    private ByteBuffer externalMask;
    // 痣模板的宽度
    private int maskWidth;
    // 痣模板的高度
    private int maskHeight;

    /**
     * Guards both maps and the fetch-write-flush sequence on the Anatta parameter, so a full
     * reapply and a single-part update do not interleave.
     */
    private final Object lock = new Object();

    public RtEffectBeautyRenderer(Context context, boolean enabled, GLTaskRunner runner) {
        super(context, enabled, runner);
        partSwitches = new HashMap<>(RtEffectBeautyPart.values().length);
        partAlphas = new HashMap<>(RtEffectBeautyPart.values().length);
        initPartStates();
    }

    private void initPartStates() {
        for(RtEffectBeautyPart part : RtEffectBeautyPart.values()) {
            if (part.isSwitchSupported()) {
                partSwitches.put(part, false);
            }
            if (part.isAlphaSupported()) {
                partAlphas.put(part, 0f);
            }
        }
    }

    /**
     * Copies one part's values into the matching Anatta fields, and a null argument leaves that
     * field as it is. For example, FLECK_FLAW called with (true, null) sets only fleckFlawSwitch,
     * since that part has no alpha field.
     */
    private void applyPartParameter(MTRtEffectRender.AnattaParameter parameter, RtEffectBeautyPart part, Boolean enabled, Float alpha) {
        switch (part) {
            case FACE_COLOR:
                if (enabled != null) {
                    parameter.faceColorSwitch = enabled;
                }
                if (alpha != null) {
                    parameter.faceColorAlpha = alpha;
                }
                break;
            case BLUR:
                if (enabled != null) {
                    parameter.blurSwitch = enabled;
                }
                if (alpha != null) {
                    parameter.blurAlpha = alpha;
                }
                break;
            case SHARPEN:
                if (enabled != null) {
                    parameter.sharpenSwitch = enabled;
                }
                if (alpha != null) {
                    parameter.sharpenAlpha = alpha;
                }
                break;
            case SHADOW_LIGHT:
                if (enabled != null) {
                    parameter.shadowLightSwitch = enabled;
                }
                if (alpha != null) {
                    parameter.shadowLightAlpha = alpha;
                }
                break;
            case WHITE_TEETH:
                if (enabled != null) {
                    parameter.whiteTeethSwitch = enabled;
                }
                if (alpha != null) {
                    parameter.whiteTeethAlpha = alpha;
                }
                break;
            case BRIGHT_EYE:
                if (enabled != null) {
                    parameter.brightEyeSwitch = enabled;
                }
                if (alpha != null) {
                    parameter.brightEyeAlpha = alpha;
                }
                break;
            case LAUGH_LINE:
                if (enabled != null) {
                    parameter.laughLineSwitch = enabled;
                }
                if (alpha != null) {
                    parameter.laughLineAlpha = alpha;
                }
                break;
            case REMOVE_POUCH:
                if (enabled != null) {
                    parameter.removePouchSwitch = enabled;
                }
                if (alpha != null) {
                    parameter.removePouchAlpha = alpha;
                }
                break;
            case TEAR_TROUGH:
                if (enabled != null) {
                    parameter.tearTroughSwitch = enabled;
                }
                if (alpha != null) {
                    parameter.tearTroughAlpha = alpha;
                }
                break;
            case AUTO_CONTRAST:
                if (enabled != null) {
                    parameter.autoContrastSwitch = enabled;
                }
                if (alpha != null) {
                    parameter.autoContrastAlpha = alpha;
                }
                break;
            case NOISE:
                if (enabled != null) {
                    parameter.noiseSwitch = enabled;
                }
                if (alpha != null) {
                    parameter.noiseAlpha = alpha;
                }
                break;
            case FLECK_FLAW:
                if (enabled != null) {
                    parameter.fleckFlawSwitch = enabled;
                }

                break;
            case NEED_FLECK_FLAW_MASK_DETECT:
                if (enabled != null) {
                    parameter.needFleckFlawMaskDetect = enabled;
                }

                break;
            case ACNE_CLEAN:
                if (enabled != null) {
                    parameter.acneCleanSwitch = enabled;
                }
                if (alpha != null) {
                    parameter.acneCleanAlpha = alpha;
                }
                break;
        }

    }


    /**
     * Loads the plist chosen by midBrowProtect and activates it. Callers run applyAnattaParameters
     * afterwards so the stored part states are written on top of the loaded configuration.
     */
    private void loadBeautyConfig() {
        renderer.loadBeautyConfig(getConfigPath());
        renderer.activeEffect();
    }

    private void applyAnattaParameters(){
        synchronized (lock) {
            MTRtEffectRender.AnattaParameter param = this.renderer.getAnattaParameter();

            for(RtEffectBeautyPart part : RtEffectBeautyPart.values()) {
                applyPartParameter(param, part, this.partSwitches.get(part), this.partAlphas.get(part));
            }

            this.renderer.flushAnattaParameter();
        }
    }

    private String getConfigPath() {
        // With midBrowProtect true this yields
        // arcorekit/rteffect/beauty/configuration_Beauty_FleckFlawClean_MidBrowProtect.plist;
        // otherwise it is the same name without the suffix.
        String path = "arcorekit/rteffect/beauty/configuration_Beauty_FleckFlawClean";
        if (midBrowProtect) {
            path += ("_MidBrowProtect");
        }

        return path + ".plist";
    }

    @Override
    public void onStart() {
        super.onStart();
        this.loadBeautyConfig();
        this.applyAnattaParameters();
    }

    public void setPartAlpha(RtEffectBeautyPart part, float alpha) {
        // Unsupported parts are logged and ignored, and the stored state is not touched.
        if (!part.isAlphaSupported()) {
            ARCoreKitLog.debug("RtEffectRendererProxy", "adjustBeautyPartAlpha()...[" + part +"] nonsupport alpha set.");
            return;
        }

        synchronized (this.lock) {
            // Stored before the renderer check, so a value set before onStart is applied there by
            // applyAnattaParameters.
            this.partAlphas.put(part, alpha);

            if (this.renderer == null) {
                return;
            }

            // Writes the part's stored switch alongside the new alpha, then flushes only this
            // change.
            applyPartParameter(this.renderer.getAnattaParameter(), part, this.partSwitches.get(part), alpha);
            this.renderer.flushAnattaParameter();
        }
    }

    public void setPartEnabled(RtEffectBeautyPart part, boolean enabled) {
        if (!part.isSwitchSupported()) {
            ARCoreKitLog.debug("RtEffectRendererProxy", "setBeautyPartEnable()...[" + part +"] nonsupport enable set.");
            return;
        }

        synchronized (this.lock) {
            // As in setPartAlpha, the value is stored first so it lasts until onStart when no
            // renderer exists yet.
            this.partSwitches.put(part, enabled);

            if (this.renderer == null) {
                return;
            }

            applyPartParameter(this.renderer.getAnattaParameter(), part, enabled, this.partAlphas.get(part));
            this.renderer.flushAnattaParameter();
        }
    }

    public void setExternalMask(ByteBuffer buffer, int width, int height) {
        // Throws IllegalArgumentException for a heap buffer. Null passes and makes
        // applyExternalData skip the mask. These fields are written without taking the lock.
        validateDirectBuffer(buffer);

        externalMask = buffer;
        maskWidth = width;
        maskHeight = height;
    }

    public void setMidBrowProtect(boolean enabled) {
        if (midBrowProtect == enabled) {
            return;
        }

        midBrowProtect = enabled;

        if (this.renderer == null) {
            return;
        }

        // The reload and the reapply are posted to the render thread as one task, keeping the
        // load-then-apply order that onStart also uses.
        this.runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                RtEffectBeautyRenderer.this.loadBeautyConfig();
                RtEffectBeautyRenderer.this.applyAnattaParameters();
            }
        });
    }

    @Override
    public void applyExternalData() {
        // Called from drawFace after the frame's image is set and before rendering, so the
        // renderer is non-null here.
        if (this.externalMask == null) {
            return;
        }

        // The mask is used only when its size equals the last image size. For example, a 720x1280
        // mask with a 1080x1920 image is skipped on every frame until the sizes match.
        if (this.maskWidth != this.getImageWidth() || this.maskHeight != this.getImageHeight()) {
            return;
        }

        this.renderer.setExternalData(
                this.externalMask,
                this.maskWidth,
                this.maskHeight,
                MTRtEffectRender.RtEffectExternDataType.kExternDataType_NevusMask
        );
    }
}
