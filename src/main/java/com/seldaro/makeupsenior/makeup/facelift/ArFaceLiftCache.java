/*
 * Keeps one PlistEditor per face index, creating it lazily and seeding it once with the face-lift
 * strengths held by BeautyFaceLiftManager. Later calls return the cached editor as is, so values
 * changed in the manager after creation are not pushed by this class.
 */
package com.seldaro.makeupsenior.makeup.facelift;

import android.util.SparseArray;

import com.seldaro.makeup.library.arcorekit.edit.ar.ArEditor;
import com.seldaro.makeup.library.arcorekit.edit.ar.PlistEditor;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.FaceLiftPlistData;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.seldaro.makeupeditor.plist.base.ResolveResult;
import com.seldaro.makeupeditor.makeupparse.SingleResolver;
import com.seldaro.makeupsenior.model.BeautyFaceLiftManager;

import java.util.List;

public class ArFaceLiftCache {
    private ArEditor arEditor;
    /**
     * Keyed by face index. The entry is stored before resolving, so when resolve returns null the
     * face keeps an editor without face-lift data, and later calls do not retry.
     */
    private SparseArray<PlistEditor> faces = new SparseArray<>();

    public ArFaceLiftCache(ArEditor arEditor) {
        this.arEditor = arEditor;
    }

    /**
     * Returns the editor for the given face, creating it on first use and applying the
     * current face-lift values to it. Smoothing and whitening are not AR parts and are skipped.
     */
    public PlistEditor getFace(int faceIndex){
        PlistEditor data = faces.get(faceIndex);
        if(data == null){
            data = new PlistEditor(arEditor,faceIndex);
            faces.put(faceIndex,data);
            ResolveResult result = new SingleResolver().resolve(null);
            if(result!=null){
                List<PlistDataBase> items = result.getItems();
                // Only the first resolved item is used, and it is cast to FaceLiftPlistData, so
                // the resolver must return that subtype first.
                data.setFaceLift((FaceLiftPlistData) items.get(0));

                for (BeautyFaceLiftManager.FaceLiftPart value : BeautyFaceLiftManager.FaceLiftPart.values()) {
                    if (value == BeautyFaceLiftManager.FaceLiftPart.SMOOTH
                            || value == BeautyFaceLiftManager.FaceLiftPart.WHITEN) {
                        continue;
                    }
                    // The manager's integer is turned into a fraction for the editor, e.g. a
                    // stored chin value of 65 becomes 0.65.
                    float percent = BeautyFaceLiftManager.getInstance().getValue(value) / 100f;

                    data.adjustFaceLiftAlpha2(value.getARFaceLiftPart(),percent);
                }
            }
        }
        return data;
    }
}
