/*
 * Connects a skin analysis module of the AI engine to a node graph and to added callbacks.
 * registerDetector copies optionValue into option and posts registerModule to the engine thread.
 * registered becomes true only when that task runs, and prepare skips frames until then. On each
 * frame prepare ORs the bits asked for by callbacks and SkinListener sources into the engine's
 * skin option. process gives the skin result to callbacks first, then listeners. Registration is
 * retried by attach, setOptionValue and each prepare, and does nothing while getAiEngine() is
 * null.
 */
package com.seldaro.makeup.library.camerakit.aiengine.skin;

import com.seldaro.library.camera.nodes.SourceNode;
import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.arch.engine.EngineThread;
import com.seldaro.makeup.library.camerakit.aiengine.AiDetector;
import com.seldaro.makeup.library.camerakit.aiengine.EngineContext;
import com.seldaro.makeup.library.camerakit.aiengine.Visitor;
import com.seldaro.mtlab.MTAiInterface.MTAiEngineResult;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.MTSkinOption;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.MTSkinResult;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineFrame;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SkinDetector extends AiDetector {
    private AtomicBoolean registered = new AtomicBoolean();
    /**
     * Handed to registerModule; its option field holds the last registered bits, and release swaps
     * in a new instance.
     */
    private MTSkinOption option = new MTSkinOption();
    private List<SkinCallback> callbacks;

    private volatile long optionValue;

    public SkinDetector(long optionValue) {
        this.optionValue = optionValue;
    }

    private void notifyListeners(final Visitor<SkinListener> visitor) {
        ArrayList<SourceNode> list = getNode().getSources();
        if (list == null) return;
        for (SourceNode node : list) {
            if (node instanceof SkinListener) {
                visitor.visit((SkinListener) node);
            }
        }
    }

    /**
     * Returns early without an engine or when the bits are unchanged. Otherwise it marks the
     * detector unregistered and updates option.option before posting, so repeated calls with the
     * same value post only once.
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
                Logger2.log("AiEngineSkinDetector", "register module");
                registered.set(true);
            }
        });
    }

    /**
     * Kept even when no engine exists yet; attach or a later prepare registers it.
     */
    public void setOptionValue(long optionValue) {
        this.optionValue = optionValue;
        registerDetector();
    }

    public void addCallback(SkinCallback callback) {
        if (callbacks == null) callbacks = new ArrayList<>();
        // Duplicates are kept; each entry is called once per frame.
        callbacks.add(callback);
    }

    @Override
    public void attach(EngineContext context, EngineThread engineThread) {
        super.attach(context, engineThread);
        registerDetector();
    }

    @Override
    public void process(MTAiEngineFrame inputFrame, MTAiEngineResult results) {
        super.process(inputFrame, results);
        // A null results object gives a null skin result, which is still forwarded to every
        // callback and listener.
        MTSkinResult skinResult = results == null ? null : results.skinResult;

        List<SkinCallback> list = callbacks;
        if (list != null) {
            for (SkinCallback callback : list) {
                callback.onSkinResult(inputFrame, skinResult);
            }
        }

        final MTAiEngineFrame finalFrame = inputFrame;
        final MTSkinResult finalSkinResult = skinResult;
        notifyListeners(new Visitor<SkinListener>() {
            @Override
            public void visit(SkinListener listener) {
                listener.onSkinResult(finalFrame, finalSkinResult);
            }
        });
    }

    @Override
    public void release() {
        super.release();
        getAiEngine().unregisterModule(option.detectorType());
        Logger2.log("AiEngineSkinDetector", "unregister module");
        registered.set(false);
        // With a new option object, the next registerDetector compares optionValue against that
        // object's initial bits and registers again if they differ.
        option = new MTSkinOption();
    }

    /**
     * Returns false until registration has run, otherwise whether the merged skin bits are
     * nonzero.
     */
    @Override
    public boolean prepare(MTAiEngineFrame inputFrame, MTAiEngineEnableOption enableOption) {
        super.prepare(inputFrame, enableOption);
        registerDetector();
        if (!registered.get())
            return false;
        final MTAiEngineFrame finalFrame = inputFrame;
        final MTSkinOption skinOption = enableOption.skinOption;
        List<SkinCallback> list = callbacks;
        if (list != null) {
            for (SkinCallback callback : list) {
                // ORed into the engine's own skin option, so bits already set there are kept.
                skinOption.option |= callback.getOptions(finalFrame);
            }
        }

        notifyListeners(new Visitor<SkinListener>() {
            @Override
            public void visit(SkinListener listener) {
                skinOption.option |= listener.getOptions(finalFrame);
            }
        });

        return skinOption.option != 0;
    }

    /**
     * Adds bits to the current value: 0x2 with 0x8 gives 0xA, which triggers a new registration
     * when it differs from the registered bits.
     */
    public void addOptions(long options) {
        setOptionValue(options | getOptionValue());
    }

    public long getOptionValue() {
        return optionValue;
    }

    public interface SkinCallback {
        void onSkinResult(MTAiEngineFrame inputFrame, MTSkinResult skinResult);

        long getOptions(MTAiEngineFrame inputFrame);
    }
}
