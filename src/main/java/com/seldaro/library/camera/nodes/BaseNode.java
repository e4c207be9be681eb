/*
 * Abstract node that computes one result per frame, stores it in the frame's shared value map
 * under its description, and then runs its children through a DetectionRunner created on first
 * need. On each time tick, children are pushed into the owning graph. process is synchronized on
 * the node and gated by a countdown, so work happens only once pendingCount drops to zero or
 * below.
 */
package com.seldaro.library.camera.nodes;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.listener.TimeListener;
import com.seldaro.library.renderarch.arch.FrameResult;
import com.seldaro.library.renderarch.arch.data.frame.InputFrame;
import com.seldaro.library.renderarch.arch.imageproducer.DetectionRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseNode implements TimeListener, NodeProcessor {
    private int initialCount;
    /**
     * Decremented by every process call; resetCounter restores it to initialCount.
     */
    private int pendingCount;
    private List<NodeProcessor> children = new ArrayList<>();
    private NodeGraph owner;
    private DetectionRunner renderer;

    public abstract Object createResult(InputFrame param, Map<String, Object> values);

    public final void resetCounter() {
        pendingCount = initialCount;
    }

    @Override
    public void onTimeTick(MTCamera arCamera, long newTime) {
        // Runs on every tick while an owner is set, adding each child to the graph and attaching
        // it.
        if (children.size() > 0 && owner != null) {
            int childSize = children.size();
            for (int i = 0; i < childSize; i++) {
                owner.addNode(children.get(i));
                children.get(i).attach(owner);
            }
        }
    }

    @Override
    public void attach(NodeGraph graph) {
        owner = graph;
    }

    @Override
    public final void process(InputFrame param, FrameResult context) {
        synchronized (this) {
            pendingCount--;
            // With initialCount 3 after resetCounter, the first two calls return here and the
            // third runs; once the count is below zero, every call runs.
            if (pendingCount > 0) return;
            // Assumes context.extras is a DetectionRunner.Extras. The result is stored before the
            // children run, so they can read it from the same map.
            Map<String, Object> values = ((DetectionRunner.Extras) context.extras).values;
            Object detectedResult = createResult(param, values);
            if (detectedResult != null) {
                values.put(getDescription(), detectedResult);
            }
            // Created once, from the children present at the first frame that gets this far.
            if (renderer == null && children.size() > 0) {
                renderer = new DetectionRunner();
                renderer.setDetectors(children);
            }
            if (renderer != null) {
                renderer.runAll(param, context);
            }
        }
    }

    public final void pause() {
        if (renderer != null) renderer.pause();
    }

    public final void resume() {
        if (renderer != null) renderer.resume();
    }

    /**
     * True when initialCount is zero or negative.
     */
    public boolean isCountExhausted() {
        return initialCount <= 0;
    }
}
