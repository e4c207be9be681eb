/*
 * Callback applied to each matching graph source node in turn.
 */
package com.seldaro.makeup.library.camerakit.aiengine;

import com.seldaro.library.camera.nodes.SourceNode;

public interface ItemCallback<Item extends SourceNode> {
    void apply(Item item);
}
