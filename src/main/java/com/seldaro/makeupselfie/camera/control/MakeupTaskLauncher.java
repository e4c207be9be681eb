/*
 * Runs the parsing of an effect or material selection as a WeakTargetTask on the shared
 * ExecutorUtil executor, and reports back to the PreviewCallback view, which is the camera
 * controller. The view gets onLoadStart before the background step runs render or submitSelection.
 * It then gets onLoadEnd, and after that the loaded selection, but only when a parse result
 * exists. Each call creates a new task, and nothing here cancels an earlier one.
 */
package com.seldaro.makeupselfie.camera.control;

import com.seldaro.makeupcore.mvp.BasePresenter;
import com.seldaro.makeupcore.util.ExecutorUtil;
import com.seldaro.makeupcore.util.WeakTargetTask;
import com.seldaro.makeupselfie.camera.control.CameraCallbacks.PreviewCallback;
import com.seldaro.makeupselfie.camera.makeupstate.ThemeMakeupSelection;
import com.seldaro.makeupselfie.camera.material.model.MaterialSelection;

public class MakeupTaskLauncher extends BasePresenter<PreviewCallback> {

    public MakeupTaskLauncher(PreviewCallback view) {
        super(view);
    }

    public void loadEffect(ThemeMakeupSelection effect) {
        // The background step calls render, and onResult reads the result afterwards.
        new EffectLoadTask(this, effect).executeOnExecutor(ExecutorUtil.getExecutor(), new Void[0]);
    }

    public void loadMaterial(MaterialSelection material) {
        // The background step calls submitSelection, and onResult reads the result afterwards.
        new MaterialLoadTask(this, material).executeOnExecutor(ExecutorUtil.getExecutor(), new Void[0]);
    }

    /**
     * Parses the material selection in the background. The launcher is held through
     * WeakTargetTask, so the view may be gone by the time onResult runs.
     */
    public static class MaterialLoadTask extends WeakTargetTask<MakeupTaskLauncher, Void, Void, Void> {

        private MaterialSelection material;

        public MaterialLoadTask(MakeupTaskLauncher makeupTaskLauncher, MaterialSelection material) {
            super(makeupTaskLauncher);
            this.material = material;
        }

        @Override
        public Void doInBackground(Void... params) {
            material.submitSelection();
            return null;
        }

        @Override
        public void onPreExecuteWith(MakeupTaskLauncher target) {
            super.onPreExecuteWith(target);
            // Unlike onResult, this does not null-check the view.
            target.getView().onLoadStart();
        }

        @Override
        public void onResult(MakeupTaskLauncher target, Void aVoid) {
            PreviewCallback view = target.getView();
            if (view == null) {
                return;
            }
            view.onLoadEnd();
            // A null result still produces onLoadEnd but no onMaterialLoaded, so the controller
            // keeps its current list.
            if (material.getResult() == null) {
                return;
            }
            view.onMaterialLoaded(material);
        }
    }

    /**
     * Works like MaterialLoadTask, except that it calls render on a theme effect and reports
     * onEffectLoaded.
     */
    public static class EffectLoadTask extends WeakTargetTask<MakeupTaskLauncher, Void, Void, Void> {

        private ThemeMakeupSelection effect;

        public EffectLoadTask(MakeupTaskLauncher makeupTaskLauncher, ThemeMakeupSelection effect) {
            super(makeupTaskLauncher);
            this.effect = effect;
        }

        @Override
        public Void doInBackground(Void... params) {
            effect.render();
            return null;
        }

        @Override
        public void onPreExecuteWith(MakeupTaskLauncher target) {
            super.onPreExecuteWith(target);
            target.getView().onLoadStart();
        }

        @Override
        public void onResult(MakeupTaskLauncher target, Void aVoid) {
            PreviewCallback view = target.getView();
            if (view == null) {
                return;
            }
            view.onLoadEnd();
            // onLoadEnd has already gone out, so a null result only skips onEffectLoaded.
            if (effect.getResult() == null) {
                return;
            }
            view.onEffectLoaded(effect);
        }
    }
}
