/*
 * Passes each frame's texture through an ordered list of render stages, then reports the final
 * texture to every listener. Stage and listener lists are changed and walked under this object's
 * lock, so a frame never sees a list half-updated. The programs reference is a separate slot that
 * is replaced on each prepare.
 */
package com.seldaro.library.renderarch.arch.consumer;

import com.seldaro.library.renderarch.arch.RenderTexturePrograms;
import com.seldaro.library.renderarch.arch.data.frame.FrameState;
import com.seldaro.library.renderarch.gles.resource.Fbo;
import com.seldaro.library.renderarch.gles.resource.pool.FboPool;

import java.util.ArrayList;
import java.util.List;

/**
 * The render stages a frame passes through on the render thread (filters and effects, each a
 * FrameRenderer that may put a new texture into the frame), and the listeners told of the
 * texture each frame ends with. While paused, frames pass through unchanged.
 */
public class StateObservers {

    public interface Listener {
        void onTextureRendered(FrameState frameState, Fbo texture);
    }

    /**
     * Kept in insertion order and free of duplicates. That order is the order in which stages run.
     */
    private final List<FrameRenderer> observers = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private RenderTexturePrograms programs;
    /**
     * volatile and written without the lock, so pause or resume takes effect on the next frame
     * that checks it, not partway through the stage loop.
     */
    private volatile boolean paused;

    /**
     * Null entries are skipped and a renderer already present is not added again, so adding twice
     * does not run it twice per frame.
     */
    public synchronized void addObservers(FrameRenderer... renderers) {
        for (FrameRenderer renderer : renderers) {
            if (renderer != null && !observers.contains(renderer)) {
                observers.add(renderer);
            }
        }
    }

    public synchronized void removeObserver(FrameRenderer renderer) {
        observers.remove(renderer);
    }

    /** The programs of the current GL context, handed over on each prepare. */
    public void addObserver(RenderTexturePrograms programs) {
        // Not synchronized, and it replaces rather than adds: only the latest programs are kept.
        this.programs = programs;
    }

    public RenderTexturePrograms getPrograms() {
        return programs;
    }

    public synchronized void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Runs the stages in the order they were added; each may swap frameState.texture for one from
     * scaleFboPool. Returns the texture the frame ends with.
     */
    public synchronized Fbo obtainTexture(FrameState frameState, Fbo texture, FboPool scaleFboPool) {
        // Set before the stages run, so each stage reads the texture the one before it left. If
        // stage A swaps T1 for T2, stage B sees T2, and the listeners and the return value get
        // whatever the last stage left.
        frameState.texture = texture;
        // While paused the stages are skipped, but listeners still run, with the texture passed
        // in.
        if (!paused) {
            for (int i = 0; i < observers.size(); i++) {
                observers.get(i).renderTexture(frameState, scaleFboPool);
            }
        }
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onTextureRendered(frameState, frameState.texture);
        }
        return frameState.texture;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
