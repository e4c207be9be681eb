/*
 * Shared native plumbing for the plist commands, which each keep a list of plist data and push it
 * through these helpers. loadPlistData parses an item's configuration into a native interface and
 * prepares it, applyPlistData switches a loaded item on, and deleteNativePlistData tears one down.
 * Whether an item has a native interface decides if loading or applying goes ahead, and the
 * enabled flag set by subclasses in collectInto decides if deletion happens.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.command.impl;

import com.seldaro.makeup.library.arcorekit.edit.ar.command.PlistCommand;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.MouthPart;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ParamPart;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.extra.MakeupPartColor;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.subtype.ARMouthType;
import com.seldaro.makeup.library.arcorekit.util.CollectionUtils;
import com.seldaro.makeup.library.arcorekit.util.ARCoreKitLog;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelInterfaceJNI;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI;

import java.util.List;

import unnamed.SqlHelper;

/**
 * Base apply action to subclasses that support either of the operations among
 * parse plist data, set apply/disable and delete plist data.
 */
public abstract class BaseCommand
        implements PlistCommand, PlistCommand.NativeApplicable {

    private static final String TAG = SqlHelper.tagOf(BaseCommand.class, SqlHelper.prefix("Debug_"));


    // plist data list operated by this apply action
    private List<PlistDataBase> plistDataList;


    public BaseCommand(List<PlistDataBase> plistDataList) {
        this.plistDataList = plistDataList;
    }


    /**
     * Parse plist raw data.
     */
    private ARKernelPlistDataInterfaceJNI parseConfiguration(
            ARKernelInterfaceJNI kernel
            , String config, String basePath, ARMouthType mouthType
    ) {
        // A null mouth type reaches the engine as index -1, and the third argument is always an
        // empty string.
        int mouthConfigIdx = mouthType == null ? -1 : mouthType.getConfigIndex();
        return kernel.parserMTDataConfiguration(config, basePath, "", mouthConfigIdx);
    }


    public List<PlistDataBase> getPlistDataList() {
        return plistDataList;
    }

    public void applyPlistData(PlistDataBase plistData) {
        if (plistData == null) {
            return;
        }

        ARKernelPlistDataInterfaceJNI plistDataInterface = plistData.getPlistDataInterface();
        if (plistDataInterface == null) {
            ARCoreKitLog.debug(TAG, "setPlistDataApply()... [" + plistData + "] already deleted.");
            return;
        }

        // The native data is marked applied first, then its background music is started if it has
        // any, and only then is the Java-side object notified.
        plistDataInterface.setApply(true);
        if (plistDataInterface.hasBGM()) {
            plistDataInterface.playBGM();
        }
        plistData.apply();
    }

    /**
     * Load plist data raw data into native engine.
     * @return true if the load operation process is executed
     */
    public boolean loadPlistData(ARKernelInterfaceJNI kernel, PlistDataBase plistData) {
        // A present native interface counts as loaded, so a repeated load neither parses again nor
        // creates a second native instance.
        if (plistData.getPlistDataInterface() != null) {
            ARCoreKitLog.debug(TAG, "loadPlistData()... [" + plistData + "] already loaded.");
            return true;
        }

        // prepare part-specific parameters
        ARMouthType mouthType = null;
        if (plistData instanceof MouthPart) {
            mouthType = ((MouthPart) plistData).getMouthType();
        } else if (plistData instanceof ParamPart) {
            ParamPart paramPart = (ParamPart) plistData;
            // For parameter parts an initial colour, when set, overrides the current colour and
            // opacity before parsing.
            MakeupPartColor initColor = paramPart.getInitColor();
            if (initColor != null) {
                paramPart.setColor(initColor.getRGBA());
                paramPart.setOpacity(initColor.getOpacity());
            }
            float opacity = paramPart.getOpacity();
            // Opacity 0 is treated as unset and becomes 1; an initial colour with opacity 0 ends
            // at 1, while 0.4 stays 0.4.
            paramPart.setOpacity(opacity == 0.0f ? 1f : opacity);
        }

        ARKernelPlistDataInterfaceJNI plistDataInterface = parseConfiguration(kernel,
                plistData.getPlistDataPath()
                , plistData.getPlistDataBasePath()
                , mouthType);
        if (plistDataInterface == null) {
            // On a parse failure nothing is stored, so the item stays unloaded and a later load
            // tries again.
            return false;
        }

        boolean prepareResult = plistDataInterface.prepare();
        // The interface is stored even when prepare fails, so the item counts as loaded afterwards
        // and only the return value reports the failure.
        plistData.setPlistDataInterface(plistDataInterface);
        return prepareResult;
    }

    public void deleteNativePlistData(ARKernelInterfaceJNI kernel, PlistDataBase plistData) {
        if (plistData == null) {
            return;
        }

        // Only items whose flag a Replace or Remove set to true are deleted; an Apply or Disable
        // that cleared it spares the item.
        if (!plistData.isEnabled()) {
            ARCoreKitLog.debug(TAG, "deleteNativePlistData()... [" + plistData + "] cancel delete.");
            return;
        }

        ARKernelPlistDataInterfaceJNI plistDataInterface = plistData.getPlistDataInterface();
        if (plistDataInterface == null) {
            ARCoreKitLog.debug(TAG, "deleteNativePlistData()... [" + plistData + "] already deleted.");
            return;
        }

        if (plistDataInterface.hasBGM()) {
            plistDataInterface.stopBGM();
        }
        // Background music is stopped and the Java-side object released before the native
        // configuration is deleted.
        plistData.release();
        kernel.deleteConfiguration(plistDataInterface);
    }


    public void setPlistDataList(List<PlistDataBase> plistDataList) {
        this.plistDataList = plistDataList;
    }

    public boolean isEmpty() {
        // True both for a null list, which Disable and Replace hold until collectInto fills it,
        // and for an empty one.
        return CollectionUtils.isNullOrEmpty(getPlistDataList());
    }
}
