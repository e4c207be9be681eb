/*
 * Holds an immutable record of one material item's effect, read back to decide whether any makeup
 * is on.
 */
package com.seldaro.makeupsenior.makeup;

import com.seldaro.makeupeditor.state.EditorState;

/**
 * What one material item put into the current edit: its kind, part (priority), material and
 * whether it draws; the editor's controller keeps these to tell if any makeup is applied.
 */
public class MakeupEffectState implements EditorState {
    public final int type;
    /**
     * Not always a part position: FaceLiftMakeup puts a part ordinal here.
     */
    public final int priority;
    /**
     * PartAlphaMakeup stores its 0..100 strength in this slot.
     */
    public final long materialId;
    public final boolean enabled;

    public MakeupEffectState(int type, int priority, long materialId, boolean enabled) {
        this.type = type;
        this.priority = priority;
        this.materialId = materialId;
        this.enabled = enabled;
    }

    /** A real makeup is a drawn material with an id (ids below 1 stand for "none"). */
    public boolean isMakeup() {
        return enabled && materialId > 0;
    }
}
