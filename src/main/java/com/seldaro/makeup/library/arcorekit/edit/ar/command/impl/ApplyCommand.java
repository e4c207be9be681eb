/*
 * Works on a fixed list of plist data: revert loads each item into the native engine, apply
 * switches loaded items on, and collectInto appends them to the shared history while clearing
 * their enabled flag.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.command.impl;

import com.seldaro.makeup.library.arcorekit.edit.ar.command.PlistCommand;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelInterfaceJNI;

import java.util.List;

/**
 * Apply some plist data.
 */
public class ApplyCommand extends BaseCommand
        implements PlistCommand.NativeRevertable {

    public ApplyCommand(List<PlistDataBase> plistDataList) {
        super(plistDataList);
    }


    @Override
    public void apply(ARKernelInterfaceJNI kernel) {
        if (isEmpty()) {
            return;
        }

        for (PlistDataBase plistData : getPlistDataList()) {
            // Items with no native interface are skipped with a log entry; the kernel argument is
            // not used here.
            applyPlistData(plistData);
        }
    }

    @Override
    public void collectInto(List<PlistDataBase> target) {
        if (isEmpty()) {
            return;
        }

        List<PlistDataBase> plistDataList = getPlistDataList();
        target.addAll(plistDataList);
        // make sure apply the mutual exclusive impact of this apply command.
        for (PlistDataBase plistData : plistDataList) {
            // deleteNativePlistData skips items whose flag is false, so a Replace or Remove whose
            // collectInto ran earlier will not delete these items.
            plistData.setEnabled(false);
        }
    }

    @Override
    public void revert(ARKernelInterfaceJNI kernel) {
        if (isEmpty()) {
            return;
        }

        for (PlistDataBase plistData : getPlistDataList()) {
            // Items already loaded are left alone because loadPlistData returns early for them.
            loadPlistData(kernel, plistData);
        }
    }
}
