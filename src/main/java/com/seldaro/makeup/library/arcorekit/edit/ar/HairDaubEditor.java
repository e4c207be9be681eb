/*
 * Manages a linked hair parameter part and hair daub part for an ArEditor. setHairData replaces
 * both in one batch and links the daub to its hair part. The mode, brush and mask methods then act
 * on the current daub part directly and only log a warning when none is set yet.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar;

import com.seldaro.makeup.library.arcorekit.edit.ar.command.CommandGroup;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.HairDaubPart;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ParamPart;
import com.seldaro.makeup.library.arcorekit.util.ARCoreKitLog;

import unnamed.SqlHelper;

public class HairDaubEditor {
    private static final String TAG = SqlHelper.tagFor(HairDaubEditor.class, SqlHelper.withPrefix("Debug_"));

    private ArEditor editor;

    private ParamPart hairData; private HairDaubPart daubData;

    public HairDaubEditor(ArEditor editor) {
        this.editor = editor;
    }

    /**
     * Changes the daub model and re-applies the part directly, without the editor's batch.
     */
    public void setDaubMode2(int mode) {
        if (daubData == null) {
            ARCoreKitLog.warning(TAG, "setDaubMode()... mPlistDataHairDaub=null");
            return;
        }

        daubData.setDaubModel(mode);
        daubData.apply();
    }

    /**
     * Both new parts must be non-null since setFaceId is called on them; the previous pair is null
     * on the first call.
     */
    public void setHairData(ParamPart hair, HairDaubPart daub, int faceId) {
        //
        // remove last data
        //
        final ParamPart lastHair = this.hairData;
        final HairDaubPart lastDaub = this.daubData;

        //
        // apply new data
        //
        this.hairData = hair;
        this.daubData = daub;

        hair.setFaceId(faceId);
        daub.setFaceId(faceId);

        // Removals are added before applies, and applyBatch walks commands in the group's order.
        CommandGroup commandGroup = new CommandGroup.Builder()
                .addRemove(lastHair)
                .addRemove(lastDaub)
                .addApply(hair)
                .addApply(daub)
                .build();
        // make a relation
        daub.setMakeupSource(hairData);

        // The daub-to-hair link is set before the batch runs, so it is in place when the daub part
        // is applied.
        editor.applyBatch(commandGroup);
    }

    /**
     * Writes the current daub mask to savePath; skipped with a warning when no daub part is set.
     */
    public void saveDaubMask2(String savePath) {
        if (daubData == null) {
            ARCoreKitLog.warning(TAG, "saveDaubMask()... mPlistDataHairDaub=null");
            return;
        }

        daubData.saveHairMask(savePath);
    }

    /**
     * Same direct update as the mode change, for the brush size.
     */
    public void setBrushSize2(int brushSize) {
        if (daubData == null) {
            ARCoreKitLog.warning(TAG, "setBrushSize()... mPlistDataHairDaub=null");
            return;
        }

        daubData.setBrushSize(brushSize);
        daubData.apply();
    }
}
