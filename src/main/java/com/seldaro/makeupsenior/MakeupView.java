/*
 * Declares the callbacks a makeup editing screen implements: showing the rendered bitmap and
 * masks, applying materials and concrete themes, updating face-lift values and part positions, tab
 * and material selection, messages and loading state, and the editor actions undo, redo, save,
 * share, compare, cancel and reset.
 */
package com.seldaro.makeupsenior;

import android.graphics.Bitmap;

import com.seldaro.makeupcore.bean.MaskBean;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupeditor.plist.base.MaterialItem;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupsenior.model.BeautyFaceLiftManager;

import java.util.HashMap;
import java.util.List;

public interface MakeupView {

    void showBitmap(Bitmap bitmap) ;

    void applyEffect(MaterialItem material) ;

    void applyConcrete(ThemeMakeupConcrete concrete) ;

    /**
     * Map keyed by part position, each with an Integer value.
     */
    void updatePartPositions(HashMap<PartPosition, Integer> mDicMakeupResIds) ;

    void selectTab(int position) ;

    void showMaterials(int category, List<ThemeMakeupMaterial> materials) ;

    void updateFaceLift(BeautyFaceLiftManager.FaceLiftPart currentPart, int value) ;

    void clearSelection() ;

    void selectMaterial(long id) ;

    void showMessage(boolean b, String message, boolean bBold);

    void showMasks(List<MaskBean> mArrMask) ;

    void resetAll();

    void undo();

    void redo();

    void save();

    void share();

    void compare();

    void cancel();

    void hidePanel();

    void logIdleAfterPause();

    void setLoading(boolean b);


}
