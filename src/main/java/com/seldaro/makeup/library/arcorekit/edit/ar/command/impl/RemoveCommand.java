/*
 * Takes its fixed items out of the shared history in collectInto and deletes their native data in
 * apply; it offers no revert.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.command.impl;

import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelInterfaceJNI;

import java.util.List;

/**
 * Remove some plist data.
 */
public class RemoveCommand extends BaseCommand {

    public RemoveCommand(List<PlistDataBase> plistDataList) {
        super(plistDataList);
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
        if (isEmpty()) {
            return;
        }

        List<PlistDataBase> plistDataList = getPlistDataList();
        // removeAll drops every equal entry, including duplicates left by repeated Apply commands.
        target.removeAll(plistDataList);
        // make sure apply the mutual exclusive impact of this remove command.
        for (PlistDataBase plistData : plistDataList) {
            // A true flag lets deleteNativePlistData act on these items in apply, unless a later
            // Apply or Disable clears it again.
            plistData.setEnabled(true);
        }
    }
}
