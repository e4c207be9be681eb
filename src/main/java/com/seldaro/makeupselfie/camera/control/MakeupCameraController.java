/*
 * Drives a live AR makeup preview by turning a theme effect or a material selection into a list of
 * plist data items and handing that list to ArEffectController. setEffect and setMaterial parse in
 * the background through MakeupTaskLauncher, which calls back into onEffectLoaded or
 * onMaterialLoaded, while applyEffect and applyMaterial reuse an existing parse result at once.
 * Every path ends in refreshDataList, which rebuilds dataList and appends the lazily created
 * face-lift and spot-removal controls each time. The listener's isRendering gates the background
 * loads. When the editor reports an apply, a task on the UI thread sends onEffectChanged once per
 * detected effect change.
 */
package com.seldaro.makeupselfie.camera.control;

import android.app.Activity;
import android.content.Context;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.renderarch.arch.consumer.FrameRenderer;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeup.library.arcorekit.edit.ar.ArEditor;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.CheckParamPart;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.FaceLiftPlistData;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ParamPart;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ResourcePathProvider;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.VisibilityPart;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.extra.ARWatermark;
import com.seldaro.makeup.library.camerakit.component.ArEffectController;
import com.seldaro.makeupcamera.component.CameraRealTimeMakeupManager;
import com.seldaro.makeupcore.bean.ThemeMakeupConcreteConfig;
import com.seldaro.makeupcore.util.DeviceTierUtils;
import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupcore.widget.toast.ToastHelper;
import com.seldaro.makeupeditor.configuration.DefaultConfigProvider;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupeditor.plist.PercentCalc;
import com.seldaro.makeupeditor.plist.base.ResolveResult;
import com.seldaro.makeupeditor.makeupparse.LipResolver;
import com.seldaro.makeupeditor.makeupparse.MaterialParser;
import com.seldaro.makeupeditor.makeupparse.MouthBlushResolver;
import com.seldaro.makeupeditor.makeupparse.SingleResolver;
import com.seldaro.makeupselfie.camera.control.CameraCallbacks.PreviewCallback;
import com.seldaro.makeupselfie.camera.makeupstate.ThemeMakeupSelection;
import com.seldaro.makeupselfie.camera.material.model.MaterialSelection;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.SqlHelper;

public class MakeupCameraController implements PreviewCallback {

    private static final String TAG = SqlHelper.buildTag(MakeupCameraController.class, SqlHelper.newBuilder("Debug_"));
    /**
     * Keeps the last value for every face-lift part, even while faceLiftControl is null, so
     * refreshDataList can replay them all when it first creates the control.
     */
    private HashMap<CameraRealTimeMakeupManager.FaceLiftPart, Float> faceLiftAlphas;
    {
        CameraRealTimeMakeupManager.FaceLiftPart.values();
        faceLiftAlphas = new HashMap<>(11);
    }
    private ControllerListener callback;
    private MakeupTaskLauncher taskLauncher;
    private ArEffectController cameraKit;
    private ThemeMakeupSelection currentEffect;
    private MaterialSelection currentMaterial;
    /**
     * Cleared by setEffect when the effect's cache key changes, and set again by the refresh task
     * after the editor applies, so onEffectChanged fires once per change.
     */
    private boolean effectReady;
    private boolean materialChanged;
    /**
     * Holds the cache key of the last effect seen by updateCurrentEffect, not a material id from
     * MaterialSelection.
     */
    private String currentMaterialId;

    private Activity activity;
    /**
     * Created once by refreshDataList from SingleResolver's first item, then reused and appended
     * to every rebuilt list.
     */
    private FaceLiftPlistData faceLiftControl;
    private CheckParamPart removeSpotsControl;
    private List<PlistDataBase> dataList;
    /**
     * Cached result of MouthBlushResolver, used whenever a refresh gets no list; if the resolver
     * returns null it is tried again on the next refresh.
     */
    private List<PlistDataBase> defaultDataList;
    private ARWatermark watermark;
    /**
     * Remembered so that enableInnerFilter can be applied again to each newly supplied list.
     */
    private boolean innerFilterEnabled;

    /**
     * The activity must be stored before getContext() is called for ArEffectController. The
     * launcher gets this controller as its view, so finished loads come back through
     * onEffectLoaded and onMaterialLoaded.
     */
    public MakeupCameraController(Activity activity, MTCamera.Builder cameraConfig, boolean mirrored, ControllerListener listener) {
        this.activity = activity;
        this.callback = listener;
        taskLauncher = new MakeupTaskLauncher(this);
        Runnable refreshTask = new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread after the editor applies effects. It reports only when
                // effectReady is false and the current effect has configs, so repeated applies do
                // not repeat the notification.
                if (!effectReady && isEffectValid(currentEffect)) {
                    effectReady = true;
                    callback.onEffectChanged(currentEffect, materialChanged);
                }
            }
        };
        Context context = getContext();
        ArEditor.ApplyCallback applier = new ArEditor.ApplyCallback() {
            @Override
            public void onApplied() {
                // Reads the field rather than the constructor argument, so apply callbacks that
                // arrive after release() are dropped.
                Activity current = MakeupCameraController.this.activity;
                if (current == null) {
                    return;
                }
                current.runOnUiThread(refreshTask);
            }
        };
        ResourcePathProvider resInfo = DefaultConfigProvider.INSTANCE;
        cameraKit = new ArEffectController(cameraConfig, context, mirrored, applier, resInfo);
    }

    @Override
    public void onLoadStart() {
        callback.onRenderStart();
    }

    @Override
    public void onLoadEnd() {
        callback.onRenderEnd();;
    }


    public FrameRenderer getRenderTarget() {
        return cameraKit.getOutput();
    }

    /**
     * Only parts that support real-time rendering and are not AR parts are changed. For each of
     * them the global alpha is combined with the config's real filter through
     * PercentCalc.percentOf, and the result goes to adjustPartAlpha.
     */
    public void adjustMakeupAlpha(int alpha) {
        Debug.info(TAG, "adjustMakeupEffectAlpha()...alpha=" + alpha);
        if (currentEffect == null) {
            return;
        }
        List<ThemeMakeupConcreteConfig> configs = currentEffect.getConfigs();
        if (configs == null) {
            return;
        }
        for (ThemeMakeupConcreteConfig config : configs) {
            if (!config.getSupportReal()) {
                Debug.warning(TAG, SqlHelper.newBuilder("adjustMakeupEffectAlpha()...ignore nonsupport real part,id=")
                        .append(config.getPartMaterialId()).toString());
                continue;
            }
            PartPosition position = PartPosition.getByNativeValue(config.getThemeMakeupMaterial().getNativePosition());
            if (position.isAr()) {
                Debug.warning(TAG, "adjustMakeupEffectAlpha()...ignore ar part:" + position);
                continue;
            }
            int realAlpha = PercentCalc.percentOf(alpha, config.getRealFilter());
            adjustPartAlpha(position, realAlpha);
        }
    }

    /**
     * The value is stored before the null check, so a slider change made before the control exists
     * is not lost.
     */
    public void adjustFaceLift(CameraRealTimeMakeupManager.FaceLiftPart faceLiftPart, float percent) {
        Debug.info(TAG, "adjustFaceLift() called with: faceLiftPart = [" + faceLiftPart + "], alpha = [" + percent + "]");
        faceLiftAlphas.put(faceLiftPart, percent);
        if (faceLiftControl == null) {
            Debug.warning(TAG, "adjustFaceLift,FaceLift control object unavailable!");
            return;
        }
        faceLiftControl.setSliderValue(faceLiftPart.getARFaceLiftPart(), percent);
        faceLiftControl.apply();
    }

    /**
     * Alpha is treated as a percentage: 60 becomes 0.6f. Only the first ParamPart whose plist type
     * matches the position is changed, because of the break.
     */
    public void adjustPartAlpha(PartPosition position, int alpha) {
        Debug.info(TAG, "adjustPartEffectAlpha()...position=" + position + ",alpha=" + alpha);
        if (dataList == null) {
            return;
        }
        for (PlistDataBase baseData : dataList) {
            if (baseData.getPlistDataType() == position.getARPlistDataType()) {
                if (baseData instanceof ParamPart) {
                    ParamPart paramData = (ParamPart) baseData;
                    paramData.setAlpha(alpha / 100f);
                    paramData.apply();
                    break;
                }
            }
        }
    }

    @Override
    public void onEffectLoaded(ThemeMakeupSelection effect) {
        MaterialParser.ParseResult result = effect.getResult();
        if (result == null) {
            return;
        }
        if (result.getLostMaterials() != null && !result.getLostMaterials().isEmpty()) {
            ToastHelper.showRes(R.string.beauty_material_lost);
            callback.onEffectLost(effect);
            return;
        }
        refreshDataList(result.getItems(), result.getWatermark(), effect.getFaceCount());
    }

    @Override
    public void onMaterialLoaded(MaterialSelection material) {
        MaterialParser.ParseResult result = material.getResult();
        if (result == null) {
            return;
        }
        if (result.getLostMaterials() != null && !result.getLostMaterials().isEmpty()) {
            ToastHelper.showRes(R.string.beauty_material_lost);
            callback.onMaterialLost(material);
            return;
        }
        // A material selection has no face count, so the default of 3 is passed.
        refreshDataList(result.getItems(), result.getWatermark(), 3);
    }

    public void setRenderingEnabled(boolean enabled) {
        cameraKit.setMirrored(enabled);
    }

    /**
     * The visible flag comes from autoRemoveSpots and the checked flag from midBrowProtect. Calls
     * made before refreshDataList creates the control are not stored, and creating the control
     * resets both flags to false.
     */
    public void setAutoRemoveSpots(boolean autoRemoveSpots, boolean midBrowProtect) {
        Debug.info(TAG, "setAutoRemoveSpots() called with: autoRemoveSpots = [" + autoRemoveSpots + "], midBrowProtect = [" + midBrowProtect + "]");
        if (removeSpotsControl == null) {
            Debug.warning(TAG, "setAutoRemoveSpots,RemoveSpots control object unavailable!");
            return;
        }
        removeSpotsControl.setPartVisible(autoRemoveSpots);
        removeSpotsControl.setChecked(midBrowProtect);
        removeSpotsControl.apply();
    }

    public ArEditor getEffectManager() {
        return cameraKit.getEditor();
    }

    /**
     * The selection is stored even when a render is running, but it is not loaded then. A
     * selection without materials drops back to the default list.
     */
    public void setMaterial(MaterialSelection material) {
        currentMaterial = material;
        if (callback.isRendering()) {
            return;
        }
        if (isMaterialValid(material)) {
            taskLauncher.loadMaterial(material);
        } else {
            refreshDataList(null, null, 3);
        }
    }

    private boolean isMaterialValid(MaterialSelection material) {
        return material != null && material.hasMaterials();
    }

    public void setEffect(ThemeMakeupSelection effect) {
        // currentEffect is assigned before updateCurrentEffect runs, so that method compares cache
        // keys. The same key as last time leaves materialChanged false.
        this.currentEffect = effect;
        updateCurrentEffect(effect);
        // Clearing effectReady lets the refresh task report the new effect once the editor next
        // applies.
        if (materialChanged) {
            effectReady = false;
        }
        if (callback.isRendering()) {
            return;
        }
        if (isEffectValid(effect)) {
            taskLauncher.loadEffect(effect);
        } else {
            refreshDataList(null, null, 3);
        }
    }

    private boolean isEffectValid(ThemeMakeupSelection effect) {
        return effect != null && effect.hasConfigs();
    }

    /**
     * Sets global visibility on every VisibilityPart in the current list. With an empty or null
     * list only the flag is stored, and refreshDataList applies it later to supplied lists.
     */
    public void enableInnerFilter(boolean isChecked) {
        Debug.info(TAG, "enableInnerFilter() called with: enable = [" + isChecked + "]");
        innerFilterEnabled = isChecked;
        if (ListUtils.isNullOrEmpty(dataList)) {
            return;
        }
        for (PlistDataBase data : dataList) {
            if (data instanceof VisibilityPart) {
                VisibilityPart visibilityPart = (VisibilityPart) data;
                visibilityPart.setGlobalVisible(isChecked);
                visibilityPart.apply();
            }
        }
    }

    /**
     * Rebuilds from the default list unless a render is running. The rebuilt list still gets the
     * face-lift and spot-removal controls appended.
     */
    public void renderIfReady() {
        Debug.info(TAG, "tryRenderFaceLift()...");
        if (callback.isRendering()) {
            return;
        }
        refreshDataList(null, null, 3);
    }

    /**
     * Works on the calling thread and does not check isRendering, call render, or touch
     * materialChanged or effectReady. An invalid effect or a missing result falls back to the
     * default list.
     */
    public void applyEffect(ThemeMakeupSelection effect) {
        this.currentEffect = effect;
        if (isEffectValid(effect)) {
            MaterialParser.ParseResult result = effect.getResult();
            if (result != null) {
                refreshDataList(result.getItems(), result.getWatermark(), effect.getFaceCount());
                return;
            }
        }
        refreshDataList(null, null, 3);
    }

    public void applyMaterial(MaterialSelection material) {
        this.currentMaterial = material;
        if (isMaterialValid(material)) {
            MaterialParser.ParseResult result = material.getResult();
            if (result != null) {
                refreshDataList(result.getItems(), result.getWatermark(), 3);
                return;
            }
        }
        refreshDataList(null, null, 3);
    }

    /**
     * Order matters here. The base list (supplied or default) goes first, then the face-lift
     * control, then the spot-removal control, and the whole list is then passed to the editor.
     * Only a supplied list gets the inner-filter flag applied again, and that happens before the
     * two controls are added.
     */
    private void refreshDataList(List<PlistDataBase> plistDataList, ARWatermark watermark, int faceCount) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        } else {
            dataList.clear();
        }
        this.watermark = watermark;
        if (plistDataList == null) {
            if (defaultDataList == null) {
                ResolveResult result = new MouthBlushResolver().resolve((Void) null);
                if (result != null) {
                    this.defaultDataList = result.getItems();
                }
            }
            if (defaultDataList != null) {
                dataList.addAll(defaultDataList);
            }
        } else {
            dataList.addAll(plistDataList);
            enableInnerFilter(innerFilterEnabled);
        }
        if (this.faceLiftControl == null) {
            ResolveResult result = new SingleResolver(true).resolve((Void) null);
            if (result != null && result.getItems() != null) {
                // Replaying through adjustFaceLift puts keys that are already in faceLiftAlphas.
                // That only replaces values and does not change the map's structure, so iterating
                // keySet at the same time is allowed.
                this.faceLiftControl = (FaceLiftPlistData) result.getItems().get(0);
                for (CameraRealTimeMakeupManager.FaceLiftPart part : faceLiftAlphas.keySet()) {
                    adjustFaceLift(part, faceLiftAlphas.get(part));
                }
            }
        }
        if (faceLiftControl != null) {
            dataList.add(faceLiftControl);
        }
        if (removeSpotsControl == null) {
            ResolveResult result = new LipResolver().resolve((Void) null);
            if (result != null && result.getItems() != null) {
                this.removeSpotsControl = (CheckParamPart) result.getItems().get(0);
                // A newly created spot-removal control starts with both flags off.
                setAutoRemoveSpots(false, false);
            }
        }
        if (removeSpotsControl != null) {
            dataList.add(removeSpotsControl);
        }
        // A face count of zero or less falls back to 3 before the listener hears it. For example,
        // 0 becomes 3.
        if (faceCount <= 0) {
            faceCount = 3;
        }
        callback.onAlphaChanged(faceCount);

        // The editor's apply callback later runs the refresh task set up in the constructor.
        cameraKit.applyEffects(dataList);

        // On small-screen devices a toast is shown when any item in the final list is of HAIR
        // type.
        if (DeviceTierUtils.isSmallScreen()) {
            boolean modelMachine = false;
            for (PlistDataBase baseData : dataList) {
                if (baseData.getPlistDataType() == ARPlistDataType.HAIR) {
                    modelMachine = true;
                    break;
                }
            }
            if (modelMachine) {
                ToastHelper.show(BaseApplication.getApplication().getString(R.string.selfie_low_machine_toast));
            }
        }
    }

    public void release() {
        // Only the activity reference is dropped. After this, getContext() returns null and apply
        // callbacks are ignored.
        activity = null;
    }

    // Sets materialChanged when the effect's cache key differs from the last one seen.
    private void updateCurrentEffect(ThemeMakeupSelection effect) {
        materialChanged = false;
        String materialId;
        // A different instance counts as a change only if it has configs; otherwise
        // materialChanged stays false and the stored key is kept.
        if (effect != currentEffect) {
            if (!isEffectValid(effect)) {
                return;
            }
            materialChanged = true;
            materialId = effect.getCacheKey();
        } else {
            if (effect == null) {
                return;
            }
            materialId = effect.getCacheKey();
            // getCacheKey must not be null here, because equals is called on it.
            if (materialId.equals(currentMaterialId)) {
                return;
            }
            materialChanged = true;
        }
        currentMaterialId = materialId;
    }

    public ARWatermark getWatermark() {
        return watermark;
    }

    public Context getContext() {
        return activity;
    }

    /**
     * isRendering decides whether setEffect, setMaterial and renderIfReady start any work.
     */
    public interface ControllerListener {

        void onEffectLost(ThemeMakeupSelection effect);

        void onEffectChanged(ThemeMakeupSelection effect, boolean isMaterialChanged);

        void onMaterialLost(MaterialSelection material);

        void onAlphaChanged(int alpha);

        void onRenderStart();

        void onRenderEnd();

        boolean isRendering();
    }
}
