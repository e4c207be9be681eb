/*
 * Holds one HairMidPointsPart at a time for an ArEditor: setShapeData swaps it in through one
 * batch that removes the previous part and applies the new one, while setValue and getValues act
 * on the current part directly, without a batch.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar;

import com.seldaro.makeup.library.arcorekit.edit.ar.command.CommandGroup;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.HairMidPointsPart;
import com.seldaro.makeup.library.arcorekit.util.ARCoreKitLog;

import unnamed.SqlHelper;

public class ColorEditor {
    private static final String TAG = SqlHelper.tagFor(ColorEditor.class, SqlHelper.withPrefix("Debug_"));

    private ArEditor editor;

    private HairMidPointsPart shapeData;

    public ColorEditor(ArEditor editor) {
        this.editor = editor;
    }

    /**
     * Alpha goes straight to the part via apply, skipping the editor's unload and reload cycle;
     * nothing happens before setShapeData.
     */
    public void setValue(float alpha) {
        if (shapeData == null) {
            ARCoreKitLog.warning(TAG, "setDaubMode()... mPlistDataHairDaub=null");
            return;
        }

        shapeData.setAlpha(alpha);
        shapeData.apply();
    }

    public void setShapeData(HairMidPointsPart shapeData) {
        // The previous part is captured before the field changes so the batch can remove it; on
        // the first call it is null.
        HairMidPointsPart last = this.shapeData;

        this.shapeData = shapeData;
        CommandGroup commandGroup = new CommandGroup.Builder()
                .addRemove(last)
                .addApply(shapeData)
                .build();

        editor.applyBatch(commandGroup);
    }

    /**
     * Returns null until a part is set.
     */
    public float[] getValues() {
        if (shapeData == null) {
            return null;
        }

        return shapeData.applyFaceIds();
    }
}
