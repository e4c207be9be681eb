/*
 * Builds the list of selfie parts and their material lists on a background executor and reports
 * the result to the attached view through MaterialListener callbacks. loadPartMaterialList starts
 * a LoadPartsTask, whose onPreExecuteWith calls onLoadStart, doInBackground fills each SelfiePart
 * constant in place, and onResult or onCancelledWith ends the loading state. The loadTask field
 * holds the newest task, so a new load cancels the previous one. findSelectedPart searches a
 * loaded part list for a part position and a downloaded material. The download entry points check
 * the network first and then start their own download tasks.
 */
package com.seldaro.makeupselfie.camera.material;

import android.os.AsyncTask;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.net.NetworkUtil;
import com.seldaro.makeupcore.bean.CustomMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.mvp.BasePresenter;
import com.seldaro.makeupcore.util.ExecutorUtil;
import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupcore.util.WeakTargetTask;
import com.seldaro.makeupcore.widget.toast.ToastHelper;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupeditor.state.database.ThemeMaterialRepository;
import com.seldaro.makeupeditor.material.download.MaterialDownloader;
import com.seldaro.makeupselfie.camera.ar.model.ArCategory;
import com.seldaro.makeupselfie.camera.customconcrete.ConcreteHolder;
import com.seldaro.makeupselfie.camera.customconcrete.download.ConcreteDownloadTask;
import com.seldaro.makeupselfie.camera.material.model.MaterialFinderResult;
import com.seldaro.makeupselfie.camera.material.model.MaterialWrapper;
import com.seldaro.makeupselfie.camera.material.model.SelfieAdditionalPart;
import com.seldaro.makeupselfie.camera.material.model.SelfiePart;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SqlHelper;

public class MaterialLoader extends BasePresenter<MaterialCallbacks.MaterialListener> {

    private static final String TAG = SqlHelper.appendSimpleName ( MaterialLoader.class, SqlHelper.newBuilder ( "Debug_" ) );

    /**
     * Newest load task; replaced on every loadPartMaterialList call and read by isLoadTaskRunning.
     */
    private LoadPartsTask loadTask;

    public MaterialLoader(MaterialCallbacks.MaterialListener view) {
        super ( view );
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Guard shared by both download entry points: returns false and shows the network error toast
     * when offline.
     */
    private boolean checkNetwork() {
        boolean networkAvailable = NetworkUtil.isNetworkAvailable ( BaseApplication.getApplication () );
        if (!networkAvailable) {
            ToastHelper.showRes ( R.string.net_error_content );
        }
        return networkAvailable;
    }

    /**
     * 查找已选中的部位和素材
     */
    public MaterialFinderResult findSelectedPart(List<SelfiePart> parts, PartPosition partPosition,
            long materialId) {
        // An UNKNOWN position never matches, so it returns null before scanning.
        if (partPosition == PartPosition.UNKNOWN) {
            return null;
        }
        for (int i = 0; i < parts.size (); i++) {
            SelfiePart part = parts.get ( i );
            // Only the first part with the requested position is used; the method returns inside
            // this iteration.
            if (part.getPartPosition () != partPosition) continue;

            MaterialFinderResult finderResult = new MaterialFinderResult ();
            finderResult.setPart ( part );
            finderResult.setPartIndex ( i );
            List<ThemeMakeupMaterial> materialList = part.getMaterialList ();
            if (!ListUtils.isNullOrEmpty ( materialList )) {
                for (int j = 0; j < materialList.size (); j++) {
                    ThemeMakeupMaterial tmpMaterial = materialList.get ( j );
                    // The material must match the id and be fully downloaded. For example, if id
                    // 42 sits at index 3 but is still downloading, the result holds the part and
                    // its index, and material and material index stay unset.
                    if (tmpMaterial.getMaterialId () == materialId
                        && DownloadStateUtil.getDownloadState ( tmpMaterial ) == DownloadState.FINISH) {

                        finderResult.setMaterialIndex ( j );
                        finderResult.setMaterial ( tmpMaterial );
                        break;
                    }
                }
            }
            return finderResult;
        }
        // No part has the requested position.
        return null;
    }

    public void loadPartMaterialList() {
        // Cancel is called with false, so a running doInBackground is not interrupted. It finishes
        // its work, but its result is delivered through onCancelledWith instead of
        // onResult, so only the newest task reports parts.
        if (isLoadTaskRunning ()) {
            Debug.info ( TAG, "loadPartMaterialList()...isLoadTaskRunning,cancel task" );
            loadTask.cancel ( false );
        }
        loadTask = new LoadPartsTask ( this );
        loadTask.executeOnExecutor ( ExecutorUtil.getExecutor() );
    }

    public static class LoadPartsTask extends WeakTargetTask<MaterialLoader, Boolean, Void, List<SelfiePart>> {

        public LoadPartsTask(MaterialLoader target) {
            super ( target );
        }

        @Override
        public List<SelfiePart> doInBackground(Boolean... params) {
            // Walks every SelfiePart constant in declaration order and stores its list on the
            // constant itself, so each load overwrites state shared by all users of the enum.
            List<SelfiePart> selfieParts = new ArrayList<> ();
            SelfiePart[] values = SelfiePart.values ();
            for (int i = 0; i < values.length; i++) {
                SelfiePart part = values[i];
                if (part == SelfiePart.GLASSES) {
                    part.setMaterialList ( getCategoryMaterials ( part.getPartPosition (), ArCategory.GLASSES ) );
                } else if (part == SelfiePart.HEADWEAR) {
                    // HEADWEAR merges two AR categories into one list, with HAT entries before
                    // HEADWEAR entries.
                    part.setMaterialList ( getCategoryMaterials ( part.getPartPosition (), ArCategory.HAT,
                            ArCategory.HEADWEAR ) );
                } else if (part == SelfiePart.EARRING) {
                    part.setMaterialList ( getCategoryMaterials ( part.getPartPosition (), ArCategory.EARRING ) );
                } else if (part == SelfiePart.CUSTOM_CONCRETE) {
                    // The custom concrete part gets the holder's concrete list; its material list
                    // is left as it was.
                    part.setConcreteList ( ConcreteHolder.getInstance ().getConcreteList () );
                } else {
                    List<ThemeMakeupMaterial> materials = MaterialManager.getInstance ()
                            .getMaterialsByPosition ( part.getPartPosition () );
                    // An empty position is padded with five references to the same unset material,
                    // so the row still shows placeholders.
                    if (materials.isEmpty ()) {
                        ThemeMakeupMaterial unsetMaterial = MaterialManager.getInstance ().getUnsetMaterial ();
                        for (int n = 0; n < 5; n++) {
                            materials.add ( unsetMaterial );
                        }
                    }

                    if (part.containsAdditionalPart ()) {
                        SelfieAdditionalPart additionalPart = part.getAdditionalPart ();
                        List<MaterialWrapper> additionalParts = MaterialManager.getInstance ()
                                .getAdditionalParts ( additionalPart );
                        // The additional part uses the same five-entry padding rule, filled with
                        // the default additional part.
                        if (additionalParts.isEmpty ()) {
                            for (int n = 0; n < 5; n++) {
                                additionalParts.add ( MaterialManager.getInstance ().getDefaultAdditionalPart () );
                            }
                        }
                        additionalPart.setAdditionalMaterialWrappers ( additionalParts );
                    }

                    // Add NONE
                    materials.add ( 0, MaterialManager.getInstance ().getNoneMaterial () );

                    part.setMaterialList ( materials );
                }

                selfieParts.add ( part );
            }
            return selfieParts;
        }

        /**
         * Concatenates repository results for each category in argument order, using the part
         * position as the group. For example, 3 HAT and 2 HEADWEAR entries give 6 items, with none
         * at index 0; no results give none plus five unset entries.
         */
        private List<ThemeMakeupMaterial> getCategoryMaterials(PartPosition partPosition, ArCategory... arCategories) {
            List<ThemeMakeupMaterial> materials = new ArrayList<> ();
            for (ArCategory arCategory : arCategories) {
                materials.addAll ( ThemeMaterialRepository.loadByTypeAndGroup ( arCategory.getType (),
                        partPosition.getValue () ) );
            }
            if (materials.isEmpty ()) {
                ThemeMakeupMaterial unsetMaterial = MaterialManager.getInstance ().getUnsetMaterial ();
                for (int n = 0; n < 5; n++) {
                    materials.add ( unsetMaterial );
                }
            }

            materials.add ( 0, MaterialManager.getInstance ().getNoneMaterial () );
            return materials;
        }

        @Override
        public void onPreExecuteWith(MaterialLoader target) {
            // A null view means nothing is attached, so no callback is made.
            MaterialCallbacks.MaterialListener materialListener = target.getView ();
            if (materialListener == null) return;

            materialListener.onLoadStart ();
        }

        @Override
        public void onResult(MaterialLoader target, List<SelfiePart> selfieParts) {
            MaterialCallbacks.MaterialListener materialListener = target.getView ();
            if (materialListener == null) return;

            // The loading state ends before the parts are delivered.
            materialListener.onLoadComplete ();
            materialListener.onPartsLoaded ( selfieParts );
        }

        @Override
        public void onCancelledWith(MaterialLoader target) {
            // A cancelled task only ends the loading state and delivers no parts.
            super.onCancelledWith ( target );
            Debug.info ( MaterialLoader.getTag (), "LoadCategoryTask onCancelled()..." );
            MaterialCallbacks.MaterialListener view = target.getView ();
            if (view == null) return;

            view.onLoadComplete ();
        }
    }

    /**
     * Starts the concrete download without waiting; the result is not reported through this
     * presenter.
     */
    public void useCustomConcrete(CustomMakeupConcrete customConcrete) {
        if (!checkNetwork ()) return;

        new ConcreteDownloadTask ( customConcrete ).start ();
    }

    /**
     * 下载
     */
    public void downloadMaterial(ThemeMakeupMaterial material) {
        if (!checkNetwork ()) return;

        new MaterialDownloader ( material ).start ();
    }

    /**
     * True while the newest task is pending or running.
     */
    public boolean isLoadTaskRunning() {
        return loadTask != null && loadTask.getStatus () != AsyncTask.Status.FINISHED;
    }
}
