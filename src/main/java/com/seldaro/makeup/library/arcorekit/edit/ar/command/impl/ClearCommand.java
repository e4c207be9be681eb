/*
 * Deletes everything already collected, as Replace does, and also empties the shared history list.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.command.impl;

import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;

import java.util.List;

/**
 * Will clear all the history plist data.
 */
public class ClearCommand extends ReplaceCommand {

    @Override
    public void collectInto(List<PlistDataBase> target) {
        super.collectInto(target);

        target.clear();
    }
}
