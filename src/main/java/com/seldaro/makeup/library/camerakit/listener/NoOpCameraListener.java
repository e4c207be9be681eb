/*
 * Implements DataListener with every method empty, so preview states given to onDataReady and the
 * legacy start and stop calls are ignored; subclasses override only the callbacks they need.
 */
package com.seldaro.makeup.library.camerakit.listener;

import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.camera.listener.DataListener;
import com.seldaro.library.renderarch.arch.data.frame.PreviewState;

public class NoOpCameraListener implements DataListener {
    @Override
    public void attach(NodeGraph nodeGraph) {

    }

    @Override
    public void onDataReady(PreviewState previewFrame) {

    }

    @Override
    public void onLegacyStart() {

    }

    @Override
    public void onLegacyStop() {

    }
}
