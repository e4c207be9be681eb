/*
 * Wires an AR face renderer into the camera pipeline. It builds an ArKernelRenderer, wraps it in
 * an ArRenderer component registered on the camera builder, and exposes the renderer's editor for
 * applying effect data. GL work the renderer asks for goes through the wrapper: plain requests go
 * to its GL queue, and the wait variant goes to its shared-thread queue. The runner reads
 * controller at call time, and controller is assigned only after the renderer is built. So the
 * renderer must not run a task through it during its own construction.
 */
package com.seldaro.makeup.library.camerakit.component;

import android.content.Context;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.renderarch.arch.consumer.FrameRenderer;
import com.seldaro.makeup.library.arcorekit.GLTaskRunner;
import com.seldaro.makeup.library.arcorekit.edit.ar.ArEditor;
import com.seldaro.makeup.library.arcorekit.edit.ar.command.CommandGroup;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.order.LayerOrder;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ResourcePathProvider;
import com.seldaro.makeup.library.arcorekit.renderer.impl.face.ArKernelRenderer;
import com.seldaro.makeup.library.camerakit.renderer.ArRenderer;

import java.util.List;

public class ArEffectController {
    private ArKernelRenderer renderer;
    private ArRenderer controller;
    private ArEditor editor;

    public ArEffectController(MTCamera.Builder cameraDevice, Context context, boolean mirror, ArEditor.ApplyCallback callback, ResourcePathProvider resourcePathProvider) {
        this.renderer = new ArKernelRenderer(context, true, new GLTaskRunner() {
            @Override
            public void runOnGlThread(Runnable runnable) {
                ArEffectController.this.controller.queueOnGlThread(runnable);
            }

            @Override
            public void runOnGlThreadAndWait(Runnable runnable) {
                ArEffectController.this.controller.queueOnSharedThread(runnable);
            }
        }, LayerOrder.DEFAULT, resourcePathProvider);
        // The constructor's mirror flag is what switches segmentation on or off.
        this.renderer.setSegmentEnabled(mirror);
        this.controller = new ArRenderer(this.renderer);
        cameraDevice.addComponent(this.controller);
        this.editor = this.renderer.getArEditor();
        this.editor.setListener(callback);
    }

    public ArEditor getEditor() {
        return this.editor;
    }

    public void setMirrored(boolean enabled) {
        // This changes only the renderer's sound setting.
        this.renderer.setSoundEnabled(enabled);
    }

    public void applyEffects(List<PlistDataBase> list) {
        // Clear comes before apply in one command group, so the given list replaces all current
        // effects instead of adding to them.
        this.editor.applyBatch(new CommandGroup.Builder().addClear().addApply(list).build());
    }

    public FrameRenderer getOutput() {
        // Frames for this effect are fed into the wrapper's input.
        return this.controller.getInput();
    }
}
