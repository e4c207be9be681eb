/*
 * Sorts nodes into role lists according to the interfaces they implement. Builder collects the
 * nodes, and build(mode) passes each one to addNode, which attaches the node to this graph first
 * and then adds it to every matching list, so a node implementing several interfaces appears in
 * several lists. The getters return the live lists rather than copies. The mode string only feeds
 * isNormalMode.
 */
package com.seldaro.library.camera.nodes;

import com.seldaro.library.camera.listener.CameraActivityListener;
import com.seldaro.library.camera.listener.LayoutListener;
import com.seldaro.library.camera.listener.base.CoreListener;
import com.seldaro.library.camera.listener.base.StatefulListener;
import com.seldaro.library.camera.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class NodeGraph {

    /**
     * The role lists do not check for duplicates, so adding the same node twice stores it twice.
     */
    private final ArrayList<SourceNode> sources = new ArrayList();
    private final ArrayList<NodeProcessor> processors = new ArrayList();
    private final ArrayList<ValueNode> values = new ArrayList();
    private final ArrayList<CoreListener> camera = new ArrayList();
    private final ArrayList<StatefulListener> outputs = new ArrayList();
    private final String mode;
    /**
     * The only lists that are deduplicated; see registerTyped.
     */
    private NodeLists typed = new NodeLists();

    public static class NodeLists {
        public List<CameraActivityListener> cameraNodeList = new ArrayList();
        public List<LayoutListener> outputNodeList = new ArrayList();
    }

    public static class Builder {
        private final ArrayList<Attachable> nodes = new ArrayList();

        public Builder() {
        }

        /**
         * Static accessor that returns the builder's own list as a raw ArrayList.
         */
        public static ArrayList getNodes(Builder builder) {
            return builder.nodes;
        }

        public NodeGraph build(String mode) {
            return new NodeGraph(this, mode);
        }
    }

    /**
     * Skips a node that is already present, using contains, so repeated addNode calls, such as
     * BaseNode's on every tick, leave these lists unchanged while the role lists grow.
     */
    private void registerTyped(Attachable node) {

        if ((node instanceof CameraActivityListener) && !typed.cameraNodeList.contains(node)) {
            typed.cameraNodeList.add((CameraActivityListener) node);
        }
        if ((node instanceof LayoutListener) && !typed.outputNodeList.contains(node)) {
            typed.outputNodeList.add((LayoutListener) node);
        }
    }

    private NodeGraph(Builder builder, String mode) {
        this.mode = mode;
        int nodeCount = Builder.getNodes(builder).size();
        for (int i = 0; i < nodeCount; i++) {
            addNode((Attachable) Builder.getNodes(builder).get(i));
        }
    }

    public ArrayList<SourceNode> getSources() {
        return this.sources;
    }

    public void addNode(Attachable node) {
        // A null node is logged and skipped; nothing is attached or registered.
        if (node == null) {
            Logger2.e("NodesServer", "add node is NULL!!");
            return;
        }
        // Attach runs before any list insertion, so the node already knows its owner when it is
        // registered.
        node.attach(this);
        registerTyped(node);
        if (node instanceof NodeProcessor) {
            NodeProcessor detector = (NodeProcessor) node;
            this.processors.add(detector);
        }
        if (node instanceof ValueNode) {
            ValueNode dataNode = (ValueNode) node;
            this.values.add(dataNode);
        }
        if (node instanceof SourceNode) {
            this.sources.add((SourceNode) node);
        }
        if (node instanceof StatefulListener) {
            this.outputs.add((StatefulListener) node);
        }
        if (node instanceof CoreListener) {
            this.camera.add((CoreListener) node);
        }
    }

    public ArrayList<NodeProcessor> getProcessors() {
        return this.processors;
    }

    public ArrayList<ValueNode> getValueNodes() {
        return this.values;
    }

    public ArrayList<CoreListener> getCameraNodes() {
        return this.camera;
    }

    public ArrayList<StatefulListener> getOutputNodes() {
        return this.outputs;
    }

    public NodeLists getTypedLists() {
        return this.typed;
    }

    /**
     * Comparing from the literal makes a null mode return false instead of throwing.
     */
    public boolean isNormalMode() {
        return "NORMAL".equals(this.mode);
    }
}
