/*
 * Builds a preview manager from a lifecycle owner, a surface view resource id and the camera
 * render input, and registers it on the camera builder. start and stop forward to the manager's
 * rendering calls. lifecycleOwner is typed as Object, so the compiler does not check what kind of
 * owner is passed.
 */
package com.seldaro.makeup.library.camerakit.component;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.component.preview.CameraPreviewManager;
import com.seldaro.library.renderarch.arch.input.camerainput.CameraRenderInput;

public class PreviewController {
    private CameraPreviewManager preview;

    public PreviewController(
            MTCamera.Builder proxy
            , Object lifecycleOwner
            , int surfaceViewResId
            , CameraRenderInput cameraRenderInput) {
        preview = new CameraPreviewManager.Builder(lifecycleOwner, surfaceViewResId, cameraRenderInput)
                .build();
        proxy.addComponent(preview);

    }

    public void start() {
        preview.pauseRendering();
    }

    public void stop() {
        preview.resumeRendering();
    }

}
