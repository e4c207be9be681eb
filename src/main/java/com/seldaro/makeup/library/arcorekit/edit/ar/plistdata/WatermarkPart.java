/*
 * Reads a watermark description while the plist data is parsed and keeps it for applyFaceIds to
 * return. After the parent parse, the first static part control's descriptor is turned into an
 * ARWatermark with a location, an integer bound and a file path. If that descriptor is null the
 * watermark becomes null, and if no static control exists the previous value stays.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.plistdata;

import android.graphics.Rect;

import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.extra.ARWatermark;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI;
import com.seldaro.mtlab.arkernelinterface.core.PartControl.ARKernelStaticPartControlInterfaceJNI;

public class WatermarkPart extends ParamPart {
    private ARWatermark watermark;

    private ARWatermark createWatermark(final ARKernelStaticPartControlInterfaceJNI.WaterMarkDescriptor descriptor) {
        if (descriptor == null) {return null;}
        final ARWatermark watermark = new ARWatermark();
        // Location codes 1, 2, 4, 5 and 6 map to their own alignments; any other code, such as 3
        // or 0, falls back to left bottom.
        watermark.setLocation(
                descriptor.location == 1 ? ARWatermark.Location.ALIGN_LEFT_TOP :
                        descriptor.location == 2 ? ARWatermark.Location.ALIGN_RIGHT_TOP :
                                descriptor.location == 4 ? ARWatermark.Location.ALIGN_RIGHT_BOTTOM :
                                        descriptor.location == 5 ? ARWatermark.Location.ALIGN_MIDDLE_TOP :
                                                descriptor.location == 6 ? ARWatermark.Location.ALIGN_MIDDLE_BOTTOM : ARWatermark.Location.ALIGN_LEFT_BOTTOM);

        // Casting the float edges to int drops the fraction toward zero, so a left edge of 10.7
        // becomes 10.
        watermark.setBound(new Rect((int) descriptor.rect.left, (int) descriptor.rect.top, (int) descriptor.rect.right, (int) descriptor.rect.bottom));
        watermark.setFilePath(descriptor.filePath);
        return watermark;
    }

    @Override
    public ARKernelPlistDataInterfaceJNI parsePlistData() {
        final ARKernelPlistDataInterfaceJNI plistDataManager = super.parsePlistData();
        final ARKernelPartControlInterfaceJNI[] controls = plistDataManager.getPartControl();
        if (controls == null) {return plistDataManager;}
        for (final ARKernelPartControlInterfaceJNI control : controls) {
            if (control instanceof ARKernelStaticPartControlInterfaceJNI) {
                watermark = createWatermark(((ARKernelStaticPartControlInterfaceJNI) control).getMakeupInfoWaterMark());
                break;
            }
        }
        return plistDataManager;
    }

    public ARWatermark applyFaceIds() {
        return watermark;
    }
}
