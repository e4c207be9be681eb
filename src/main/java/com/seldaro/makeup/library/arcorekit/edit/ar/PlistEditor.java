/*
 * Keeps at most one plist data item per ARPlistDataType, plus one face-lift item, and forwards
 * changes to an ArEditor. Adding or replacing goes through a batch that removes the earlier item
 * and applies the new one, and removeData sends only a removal. Value tweaks through adjustValue
 * and adjustFaceLiftAlpha2 re-apply the stored item directly, without a batch.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar;

import com.seldaro.makeup.library.arcorekit.edit.ar.command.CommandGroup;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.FaceLiftPlistData;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ParamPart;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.layer.LayerMap;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.subtype.ARFaceLiftPart;
import com.seldaro.makeup.library.arcorekit.util.ARCoreKitLog;

import unnamed.SqlHelper;

public class PlistEditor {
    private static final String TAG = SqlHelper.tagFor(PlistEditor.class, SqlHelper.withPrefix("Debug_"));

    /**
     * Per-type record of what this editor last added, looked up by ARPlistDataType.
     */
    private LayerMap history = new LayerMap();

    private ArEditor editor;
    /**
     * Written into each added item with setFaceId.
     */
    private int layer;

    private FaceLiftPlistData faceLift;

    public PlistEditor(ArEditor editor, final int layer) {
        this.editor = editor;
        this.layer = layer;
    }

    /**
     * If nothing of that type was recorded, no batch is sent.
     */
    public void removeData(final ARPlistDataType type) {
        PlistDataBase last = history.removeLayer(type);
        if (last == null) {
            return;
        }

        CommandGroup commandGroup = new CommandGroup.Builder()
                .addRemove(last)
                .build();

        editor.applyBatch(commandGroup);
    }

    /**
     * Types with no stored item are ignored; a stored item must be a ParamPart, or the cast
     * throws.
     */
    public void adjustValue(final ARPlistDataType type, final float value) {
        PlistDataBase data = history.getLayer(type);
        if (data == null) {
            return;
        }
        //直接调参
        ParamPart data_ = (ParamPart) data;
        data_.setAlpha(value);
        data_.apply();
    }

    public void addData(PlistDataBase data) {
        // Looked up before addLayer replaces the entry; otherwise the removal would target the new
        // item itself.
        PlistDataBase last = history.getLayer(data.getPlistDataType());

        data.setFaceId(layer);
        history.addLayer(data);

        CommandGroup commandGroup = new CommandGroup.Builder()
                .addRemove(last)
                .addApply(data)
                .build();

        editor.applyBatch(commandGroup);
    }

    /**
     * The face-lift item is tracked apart from the type map; the previous one, null on the first
     * call, is removed in the same batch.
     */
    public void setFaceLift(FaceLiftPlistData faceLiftData) {
        FaceLiftPlistData big = this.faceLift;
        this.faceLift = faceLiftData;

        faceLiftData.setFaceId(layer);
        CommandGroup commandGroup = new CommandGroup.Builder()
                .addRemove(big)
                .addApply(faceLiftData)
                .build();

        editor.applyBatch(commandGroup);
    }

    /**
     * Updates one part's slider and re-applies without a batch; warns and returns if no face lift
     * is set.
     */
    public void adjustFaceLiftAlpha2(ARFaceLiftPart part, float alpha) {
        if (faceLift == null) {
            ARCoreKitLog.warning(TAG, "adjustFaceLiftAlpha()...mPlistDataFaceLift=null");
            return;
        }

        faceLift.setSliderValue(part, alpha);
        faceLift.apply();
    }
}
