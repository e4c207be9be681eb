/*
 * Connects a segmentation module of the AI engine to a node graph and to callbacks. prepare first
 * merges the bits asked for by callbacks and SegmentListener sources, and attempts registration
 * only when that merge is nonzero or a registration already exists. The merged bits then replace
 * the engine's segment option instead of being ORed in. Registration copies optionValue, set at
 * construction, into option and posts registerModule to the engine thread, with registered turning
 * true only once that runs.
 */
package com.seldaro.makeup.library.camerakit.aiengine.segment;

import com.seldaro.library.camera.nodes.SourceNode;
import com.seldaro.library.camera.util.Logger2;
import com.seldaro.makeup.library.camerakit.aiengine.AiDetector;
import com.seldaro.makeup.library.camerakit.aiengine.Detector;
import com.seldaro.makeup.library.camerakit.aiengine.Visitor;
import com.seldaro.mtlab.MTAiInterface.MTAiEngineResult;
import com.seldaro.mtlab.MTAiInterface.MTSegmentModule.MTSegmentOption;
import com.seldaro.mtlab.MTAiInterface.MTSegmentModule.MTSegmentResult;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineFrame;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SegmentDetector extends AiDetector implements Detector {
    private AtomicBoolean registered = new AtomicBoolean();
    private MTSegmentOption option = new MTSegmentOption();
    private List<SegmentCallback> callbacks;

    private volatile long optionValue;
    /**
     * Set by setEnabled and read only by enable, which does nothing while it is true.
     */
    private boolean enabled;



    public SegmentDetector(int mode, long optionValue) {
        option.mode = mode;
        this.optionValue = optionValue;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The graph's sources are read on every pass; a null list means no listener is visited.
     */
    private void notifyListeners(final Visitor<SegmentListener> visitor) {
        ArrayList<SourceNode> list = getNode().getSources();
        if (list == null) return;
        for (SourceNode node : list) {
            if (node instanceof SegmentListener) {
                visitor.visit((SegmentListener) node);
            }
        }
    }

    /**
     * Skips work without an engine or when optionValue already equals the registered bits. It also
     * resets isFstFrameInit on the shared option before posting, so each new registration starts
     * from that reset state.
     */
    private void registerDetector() {
        if (getEngine() == null) return;
        if (this.optionValue == option.option) return;
        registered.set(false);
        option.option = this.optionValue;
        option.isFstFrameInit = false;
        getEngineThread().post(new Runnable() {
            @Override
            public void run() {
                getEngine().registerModule(option.detectorType(), option);
                Logger2.log("AiEngineSegmentDetector", "register module");
                registered.set(true);
            }
        });
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * Enable segment module within ai engine
     */
    @Override
    public void enable() {
        if (enabled) {
            return;
        }

        registerDetector(); // do register
    }

    @Override
    public void process(MTAiEngineFrame inputFrame, MTAiEngineResult results) {
        MTSegmentResult segmentResult = results == null ? null : results.segmentResult;

        List<SegmentCallback> list = callbacks;
        if (list != null) {
            for (SegmentCallback callback : list) {
                callback.onSegmentResult(inputFrame, segmentResult);
            }
        }

        final MTAiEngineFrame finalFrame = inputFrame;
        final MTSegmentResult finalSegmentResult = segmentResult;
        notifyListeners(new Visitor<SegmentListener>() {
            @Override
            public void visit(SegmentListener listener) {
                listener.onSegmentResult(finalFrame, finalSegmentResult);
            }
        });
    }

    @Override
    public void release() {
        // Zeroing option.option lets a later registerDetector register again, unless optionValue
        // is 0.
        getEngine().unregisterModule(option.detectorType());
        option.option = 0;
        registered.set(false);
        Logger2.log("AiEngineSegmentDetector", "unregister module");
    }

    /**
     * Worked case: a listener asks for 0x2 while unregistered, so canApply is true and
     * registration is posted. registered is still false, so the segment option is set to 0 and
     * false is returned; once the task has run, a later frame sets 0x2 and returns true.
     */
    @Override
    public boolean prepare(MTAiEngineFrame inputFrame, MTAiEngineEnableOption enableOption) {
        final MTAiEngineFrame finalFrame = inputFrame;
        // One-element array so the anonymous visitor can accumulate into it.
        final long[] finalOption = new long[]{0};
        List<SegmentCallback> list = callbacks;
        if (list != null) {
            for (SegmentCallback callback : list) {
                finalOption[0] |= callback.getOptions(finalFrame);
            }
        }

        notifyListeners(new Visitor<SegmentListener>() {
            @Override
            public void visit(SegmentListener listener) {
                finalOption[0] |= listener.getOptions2(finalFrame);
            }
        });

        boolean canApply = finalOption[0] != 0;

        // With no bits asked and no registration, registration is not attempted at all.
        if (canApply || registered.get()) {
            registerDetector();
        }

        if (registered.get()) {
            // Overwrites rather than ORs, so bits from an earlier frame do not carry over.
            enableOption.segmentOption.option = finalOption[0];
            return canApply;
        } else {
            enableOption.segmentOption.option = 0;
            return false;
        }
    }

    public interface SegmentCallback {
        void onSegmentResult(MTAiEngineFrame inputFrame, MTSegmentResult segmentResult);

        long getOptions(MTAiEngineFrame inputFrame);
    }
}
