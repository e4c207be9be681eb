/*
 * Swaps a left/right pair of SimplePlistData in an ArEditor as one unit: each setPair call builds
 * a single batch that removes the pair from the previous call and applies the new one.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar;

import com.seldaro.makeup.library.arcorekit.edit.ar.command.CommandGroup;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.SimplePlistData;

import unnamed.SqlHelper;

public class PairPlistEditor {
    private static final String TAG = SqlHelper.tagFor(PairPlistEditor.class, SqlHelper.withPrefix("Debug_"));

    private ArEditor editor;
    private SimplePlistData lastLeft, lastRight;

    public PairPlistEditor(ArEditor editor) {
        this.editor = editor;
    }

    /**
     * The fields change before the batch runs, so the next call removes this pair even if this
     * batch is still queued on the GL thread. On the first call both removed items are null.
     */
    public void setPair(SimplePlistData left, SimplePlistData right) {
        //
        // remove last pair data
        //
        final SimplePlistData retractLeft = lastLeft;
        final SimplePlistData retractRight = lastRight;
        lastLeft = left;
        lastRight = right;

        //
        // apply new pair data
        //
        final SimplePlistData applyLeft = left;
        final SimplePlistData applyRight = right;

        CommandGroup commandGroup = new CommandGroup.Builder()
                .addRemove(retractLeft)
                .addRemove(retractRight)
                .addApply(applyLeft)
                .addApply(applyRight)
                .build();

        editor.applyBatch(commandGroup);
    }
}
