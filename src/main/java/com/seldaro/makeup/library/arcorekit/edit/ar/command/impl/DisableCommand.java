/*
 * Snapshots everything already collected and clears each item's enabled flag, so no Replace or
 * Remove whose collectInto ran earlier deletes them. Apply runs applyPlistData on each snapshot
 * item and revert loads each one.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.command.impl;

import com.seldaro.makeup.library.arcorekit.edit.ar.command.PlistCommand;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelInterfaceJNI;

import java.util.ArrayList;
import java.util.List;

/**
 * Disable all the collected plist data.
 */
public class DisableCommand extends BaseCommand
        implements PlistCommand.NativeRevertable {

    public DisableCommand() {
        super(null);
    }


    @Override
    public void apply(ARKernelInterfaceJNI kernel) {
        if (isEmpty()) {
            return;
        }

        for (PlistDataBase plistData : getPlistDataList()) {
            applyPlistData(plistData);
        }
    }

    @Override
    public void collectInto(List<PlistDataBase> target) {
        // Copying leaves the shared list unchanged; an empty history gives an empty snapshot, and
        // apply then does nothing.
        ArrayList<PlistDataBase> plistDataList = new ArrayList<>(target);
        setPlistDataList(plistDataList);
        // make sure apply the mutual exclusive impact of this disable command.
        for (PlistDataBase plistData : plistDataList) {
            plistData.setEnabled(false);
        }
    }

    @Override
    public void revert(ARKernelInterfaceJNI kernel) {
        if (isEmpty()) {
            return;
        }

        for (PlistDataBase plistData : getPlistDataList()) {
            // Items still loaded are skipped because loadPlistData returns early for them.
            loadPlistData(kernel, plistData);
        }
    }
}
