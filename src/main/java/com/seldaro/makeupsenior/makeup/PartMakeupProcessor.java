/*
 * Keeps one processor per face part position and hands out SchemeItem edit steps for that part.
 * getPartMakeup caches a processor per native position. Each SchemeItem reads the part's material
 * id from MakeupState when it is built. When applied, the item removes the part if it is disabled
 * or has no material. Otherwise it loads the part's picture, or the mouth picture for the chosen
 * mouth type, sets its alpha from MakeupState and adds it to the plist editor.
 */
package com.seldaro.makeupsenior.makeup;

import android.util.SparseArray;

import com.seldaro.makeup.library.arcorekit.edit.ar.ColorEditor;
import com.seldaro.makeup.library.arcorekit.edit.ar.PlistEditor;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ParamPart;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupeditor.configuration.MouthType;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupeditor.plist.base.MaterialItem;
import com.seldaro.makeupeditor.state.EditorState;
import com.seldaro.makeupsenior.model.MakeupState;

/**
 * The makeup of one part (by native position): hands out the item that puts the part's chosen
 * material on the face.
 */
public class PartMakeupProcessor {
    public static final int TYPE = 2;
    /**
     * The MakeupState intensity key read to choose the mouth type.
     */
    private static final int MOUTH_COLOR = 201;

    /**
     * A cache keyed by native position; access goes only through the synchronized getPartMakeup.
     */
    private static final SparseArray<PartMakeupProcessor> PARTS = new SparseArray<>();

    private final PartPosition position;

    private PartMakeupProcessor(PartPosition position) {
        this.position = position;
    }

    /**
     * Null for a position that is no makeup part.
     */
    public static synchronized PartMakeupProcessor getPartMakeup(int nativePosition) {
        PartMakeupProcessor processor = PARTS.get(nativePosition);
        if (processor == null) {
            PartPosition position = PartPosition.getByNativeValue(nativePosition);
            // Unknown positions are not cached, so each request for one repeats the lookup and
            // returns null again.
            if (position == null || position == PartPosition.UNKNOWN) {
                return null;
            }
            processor = new PartMakeupProcessor(position);
            PARTS.put(nativePosition, processor);
        }
        return processor;
    }

    public PartPosition getPosition() {
        return position;
    }

    /**
     * A fresh item each time, carrying the part's material as MakeupState has it selected; a
     * caller may set another material on it.
     */
    public MaterialItem getSchemeProcessor() {
        return new SchemeItem(position);
    }

    /**
     * Loads the material's picture for the part and puts it on the face with the strength kept in
     * MakeupState; a "none" material (id below 1) or a disabled item removes the part.
     */
    public static class SchemeItem extends MaterialItem {
        private final PartPosition position;

        public SchemeItem(PartPosition position) {
            super(TYPE);
            this.position = position;
            this.priority = position.getNativeValue();
            // The material id is copied at construction, so a later change in MakeupState needs a
            // new item.
            this.materialId = MakeupState.getInstance().getIntensity(position.getNativeValue());
        }

        public PartPosition getPosition() {
            return position;
        }

        @Override
        public boolean applyTo(PlistEditor plistEditor, ColorEditor colorEditor) {
            ThemeMakeupMaterial material = getMaterial();
            if (material != null) {
                // A material set by a caller overrides the id taken from MakeupState.
                materialId = material.getMaterialId();
            }
            if (position.getARPlistDataType() == null) {
                return false;
            }
            // Items that are disabled, or whose id is 0 or below, clear the part and still report
            // success.
            if (!enabled || materialId <= 0) {
                plistEditor.removeData(position.getARPlistDataType());
                return true;
            }
            ParamPart part;
            if (position == PartPosition.MOUTH) {
                // The stored intensity is cast to int; an id with no matching MouthType falls back
                // to the default type.
                MouthType mouthType = MouthType.get((int) MakeupState.getInstance().getIntensity(MOUTH_COLOR));
                part = loadMouth(mouthType != null ? mouthType : MouthType.getDefault());
            } else {
                part = loadPicture(position);
            }
            if (part == null) {
                // A picture that fails to load makes the step fail without adding or removing
                // data.
                return false;
            }
            // Hair takes its strength from the level stored for the material, while other parts
            // use the colour index; both are keyed by material id.
            int alpha = position == PartPosition.HAIR
                    ? MakeupState.getInstance().getLevel(materialId)
                    : MakeupState.getInstance().getColorIndex(materialId);
            // A negative value leaves the loaded part's own alpha; 80 becomes 0.8.
            if (alpha >= 0) {
                part.setAlpha(alpha / 100f);
            }
            plistEditor.addData(part);
            return true;
        }

        @Override
        public EditorState createResolver() {
            return new MakeupEffectState(type, priority, materialId, enabled);
        }
    }
}
