/*
 * Connects a face detection module of the AI engine to a node graph and to added callbacks.
 * registerDetector copies the wanted bits from optionValue into option and posts the module
 * registration to the engine thread. registered turns true only when that task runs, and prepare
 * refuses frames until then. On each frame, prepare ORs the bits asked for by callbacks and by
 * graph sources implementing FaceListener into the engine's face option. process then hands the
 * face result to callbacks first and listeners second. Registration does nothing while
 * getAiEngine() is null, so attach, setOptionValue and each prepare retry it.
 */
package com.seldaro.makeup.library.camerakit.aiengine.face;

import com.seldaro.library.camera.nodes.SourceNode;
import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.arch.engine.EngineThread;
import com.seldaro.makeup.library.camerakit.aiengine.AiDetector;
import com.seldaro.makeup.library.camerakit.aiengine.EngineContext;
import com.seldaro.makeup.library.camerakit.aiengine.Visitor;
import com.seldaro.makeup.library.camerakit.util.TaskDispatcher;
import com.seldaro.mtlab.MTAiInterface.MTAiEngineResult;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFaceOption;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineFrame;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FaceDetector extends AiDetector {
    /**
     * Upper face count written into the engine's face option on each accepted prepare;
     * setMaxFaceNum keeps it within 1 to 5.
     */
    private volatile int maxFaceNum = 5;
    /**
     * Cleared while a registration is pending or after release; set true only by the task posted
     * to the engine thread.
     */
    private AtomicBoolean registered = new AtomicBoolean();
    /**
     * Passed to registerModule; its option field records the bits last registered and is compared
     * with optionValue to detect a change.
     */
    private MTFaceOption option = new MTFaceOption();
    private List<FaceCallback> callbacks;

    /**
     * Wanted bits; volatile so a value set on another thread is seen by the next registerDetector.
     */
    private volatile long optionValue;

    public FaceDetector(int mode, long optionValue) {
        option.mode = mode;
        this.optionValue = optionValue;
    }

    private void notifyListeners(final Visitor<FaceListener> visitor) {
        ArrayList<SourceNode> list = getNode().getSources();
        if (list == null) return;
        for (SourceNode node : list) {
            if (node instanceof FaceListener) {
                visitor.visit((FaceListener) node);
            }
        }
    }

    /**
     * Out-of-range values are clamped rather than rejected: 0 becomes 1 and 8 becomes 5.
     */
    public void setMaxFaceNum(int maxFaceNum) {
        if (maxFaceNum < 1) {
            maxFaceNum = 1;
        } else if (maxFaceNum > 5) {
            maxFaceNum = 5;
        }
        this.maxFaceNum = maxFaceNum;
    }

    /**
     * With optionValue 3 and option.option 3 this returns at once. Otherwise registered is cleared
     * first so prepare rejects frames until the engine thread has registered the new bits, and
     * option.option is updated before posting so a repeat call with the same value posts nothing.
     */
    private void registerDetector() {
        if (getAiEngine() == null) return;
        if (this.optionValue == option.option) return;
        registered.set(false);
        option.option = this.optionValue;
        getEngineThread().post(new Runnable() {
            @Override
            public void run() {
                getAiEngine().registerModule(option.detectorType(), option);
                Logger2.log("AiEngineFaceDetector", "register module");
                registered.set(true);
            }
        });
    }

    /**
     * If the engine is not available yet, the value is kept and registered by a later attach or
     * prepare.
     */
    public void setOptionValue(long optionValue) {
        this.optionValue = optionValue;
        registerDetector();
    }

    @Override
    public void attach(EngineContext context, EngineThread engineThread) {
        super.attach(context, engineThread);
        registerDetector();
    }

    public void addCallback(FaceCallback callback) {
        if (callbacks == null) callbacks = new ArrayList<>();
        // Duplicates are kept, so a callback added twice is called twice per frame.
        callbacks.add(callback);
    }

    @Override
    public void process(MTAiEngineFrame inputFrame, MTAiEngineResult results) {
        super.process(inputFrame, results);
        // A null results object yields a null face result, which is still forwarded to every
        // callback and listener.
        MTFaceResult faceResult = results == null ? null : results.faceResult;

        List<FaceCallback> list = callbacks;
        if (list != null) {
            for (FaceCallback callback : list) {
                callback.dispatchFaceResult(inputFrame, faceResult);
            }
        }

        final MTAiEngineFrame finalFrame = inputFrame;
        final MTFaceResult finalFaceResult = faceResult;
        notifyListeners(new Visitor<FaceListener>() {
            @Override
            public void visit(FaceListener listener) {
                listener.onFaceResult(finalFrame, finalFaceResult);
            }
        });
    }

    @Override
    public void release() {
        super.release();
        getAiEngine().unregisterModule(option.detectorType());
        Logger2.log("AiEngineFaceDetector", "unregister module");
        registered.set(false);
        // Zeroing this makes the next registerDetector see a change and register again, unless
        // optionValue is also 0.
        option.option = 0;
    }

    /**
     * Returns false while registration is pending, otherwise whether any consumer asked for face
     * bits on this frame.
     */
    @Override
    public boolean prepare(MTAiEngineFrame inputFrame, MTAiEngineEnableOption enableOption) {
        super.prepare(inputFrame, enableOption);
        registerDetector();
        if (!registered.get())
            return false;

        final MTAiEngineFrame finalFrame = inputFrame;
        // Bits are ORed into the engine's own face option, so bits already set there stay set.
        final MTFaceOption faceOption = enableOption.faceOption;

        List<FaceCallback> list = callbacks;
        if (list != null) {
            for (FaceCallback callback : list) {
                faceOption.option |= callback.getOptions(finalFrame);
            }
        }
        notifyListeners(new Visitor<FaceListener>() {
            @Override
            public void visit(FaceListener listener) {
                faceOption.option |= listener.getOptions(finalFrame);
            }
        });
        // When that one bit is present faceActionIndependent is turned on; otherwise the flag is
        // left as it was.
        if ((faceOption.option & 0x80000L) != 0) {
            faceOption.faceActionIndependent = true;
        }
        faceOption.maxFaceNum = maxFaceNum;
        return faceOption.option != 0;
    }

    /**
     * Merges bits into the current value: 0x1 with 0x4 gives 0x5, which differs from the
     * registered bits and triggers a new registration.
     */
    public void addOptions(long options) {
        setOptionValue(options | getOptionValue());
    }

    public long getOptionValue() {
        return optionValue;
    }

    public interface FaceCallback {
        void dispatchFaceResult(MTAiEngineFrame inputFrame, MTFaceResult faceResult);

        long getOptions(MTAiEngineFrame inputFrame);
    }

    /**
     * Requests no bits by default and forwards each result through its own TaskDispatcher instead
     * of calling onFaceResult inline.
     */
    public abstract static class FaceAdapter implements FaceCallback {
        private TaskDispatcher handler = new TaskDispatcher();

        @Override
        public long getOptions(MTAiEngineFrame inputFrame) {
            return 0L;
        }

        public abstract void onFaceResult(MTAiEngineFrame inputFrame, MTFaceResult faceResult);

        @Override
        public void dispatchFaceResult(final MTAiEngineFrame inputFrame, final MTFaceResult faceResult) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onFaceResult(inputFrame, faceResult);
                }
            });
        }
    }
}
