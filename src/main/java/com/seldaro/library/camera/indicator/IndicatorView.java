package com.seldaro.library.camera.indicator;

import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.camera.nodes.SourceNode;

/**
 * A focus indicator registered in the camera's node graph; the focus manager adds one when the
 * screen registered none.
 */
public abstract class IndicatorView implements SourceNode {
    private NodeGraph graph;

    @Override
    public void attach(NodeGraph graph) {
        this.graph = graph;
    }

    public NodeGraph getGraph() {
        return graph;
    }
}
