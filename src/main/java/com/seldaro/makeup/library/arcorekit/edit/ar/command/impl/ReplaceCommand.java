/*
 * Snapshots the whole shared history in collectInto and, when applied, deletes the native data of
 * each snapshot item that is still enabled; the history list itself is not changed.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.command.impl;

import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.seldaro.makeup.library.arcorekit.util.CollectionUtils;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelInterfaceJNI;

import java.util.ArrayList;
import java.util.List;

/**
 * Will delete all the currently loaded plist data.
 */
public class ReplaceCommand extends BaseCommand {

    public ReplaceCommand() {
        super(null);
    }


    @Override
    public void apply(ARKernelInterfaceJNI kernel) {
        if (isEmpty()) {
            return;
        }

        for (PlistDataBase plistData : getPlistDataList()) {
            deleteNativePlistData(kernel, plistData);
        }
    }

    @Override
    public void collectInto(List<PlistDataBase> target) {
        if (CollectionUtils.isNullOrEmpty(target)) {
            // With nothing collected the data list keeps its old value, null for a fresh command,
            // so apply does nothing.
            return;
        }

        ArrayList<PlistDataBase> plistDataList = new ArrayList<>(target);
        setPlistDataList(plistDataList);
        // make sure apply the mutual exclusive impact of this replace command.
        for (PlistDataBase plistData : plistDataList) {
            // A later Apply or Disable can clear this flag again and so spare an item from
            // deletion.
            plistData.setEnabled(true);
        }
    }
}
