/*
 * Wraps the makeup part color data that ARKernelManager parses for a part key. parse must run
 * before any getter, because each getter throws a RuntimeException while colorData is still null.
 * Only the first parse that yields data takes effect; later calls, even with another key, return
 * at once.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.extra;

import com.seldaro.makeup.library.arcorekit.edit.ar.engine.ARKernelManager;
import com.seldaro.mtlab.arkernelinterface.core.ParseData.ARKernelMakeupPartColorData;

public class MakeupPartColor {

    private String partKey;

    private ARKernelMakeupPartColorData colorData;

    private void ensureParsed() {
        if (colorData == null) {
            throw new RuntimeException("method[parse] never invoked");
        }
    }

    public int getAlpha() {
        ensureParsed();
        return colorData.getAlpha();
    }

    public void parse(String partKey) {
        if (colorData != null) {
            return;
        }
        this.partKey = partKey;
        colorData = ARKernelManager.getInstance().parseMakeupPartColors(partKey);
    }

    public float[] getRGBA() {
        ensureParsed();
        return colorData.getRGBA();
    }

    public float getOpacity() {
        ensureParsed();
        return colorData.getOpacity();
    }

    /**
     * True when parsing ran but the kernel data reports it did not succeed.
     */
    public boolean isParseFailed() {
        ensureParsed();
        return !colorData.isParseSuccess();
    }
}
