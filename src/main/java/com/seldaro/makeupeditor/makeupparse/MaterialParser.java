/*
 * Loads the plist data for each makeup material and gathers it into a ParseResult. Each item's
 * path is built from where the material lives (external files if downloaded, otherwise assets),
 * the camera or picture scene, and its part position and id. Most parts are created and given
 * their filter at once, mouth parts also use the item's mouth type, and the watermark is stored on
 * the result by itself. Blusher, brow, liner and lash parts are held in PartSlot objects until
 * both their shape and color materials have arrived, then built together. Materials that fail to
 * load are collected, and if any are, the result holds them instead of the part list.
 */
package com.seldaro.makeupeditor.makeupparse;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ParamPart;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.extra.ARWatermark;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.extra.MakeupPartColor;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupeditor.plist.PlistDataFactory;
import com.seldaro.makeupeditor.plist.base.BaseResolver;
import com.seldaro.makeupeditor.plist.base.ResolveResult;
import com.seldaro.makeupeditor.configuration.MaterialStorage;
import com.seldaro.makeupeditor.configuration.MouthType;
import com.seldaro.makeupeditor.configuration.PartPosition;

import java.util.ArrayList;
import java.util.List;

import unnamed.SqlHelper;

public class MaterialParser extends BaseResolver<MaterialParser.ParseInput, MaterialParser.ParseResult> {

    private final static String TAG = SqlHelper.buildTag(MaterialParser.class, SqlHelper.newBuilder("Debug_"));

    /**
     * Works in a single pass over input.materials; the four slots and the lost list are locals, so
     * nothing carries over from one call to the next.
     */
    public ParseResult parse(ParseInput input) {
        boolean real = input.isCamera;
        List<MaterialItem> materialItemList = input.materials;

        ParseResult result = new ParseResult();

        List<PlistDataBase> makeupDataList = new ArrayList<>();

        // One slot per two-part makeup; the halves may arrive in either order, shape first or
        // color first, since each half is only stored until isComplete holds.
        PartSlot blusherSlot = new PartSlot(PartPosition.BLUSHER, PartPosition.BLUSHER_COLOR);
        PartSlot eyeBrowSlot = new PartSlot(PartPosition.EYE_BROW, PartPosition.EYE_BROW_COLOR);
        PartSlot eyelinerSlot = new PartSlot(PartPosition.EYE_LINER, PartPosition.EYE_LINER_COLOR);
        PartSlot eyelashSlot = new PartSlot(PartPosition.EYE_LASH, PartPosition.EYE_LASH_COLOR);

        List<ThemeMakeupMaterial> lostMaterials = new ArrayList<>(materialItemList.size());
        for (MaterialItem materialItem : materialItemList) {
            boolean lostMaterial = false;
            ThemeMakeupMaterial material = materialItem.material;

            ParamPart plistData;
            PartSlot slot;
            // Position comes from getPartPosition alone, unlike ConfigParser, which tries the
            // native position first.
            PartPosition position = PartPosition.get(material.getPartPosition());
            long materialId = material.getMaterialId();
            // Online downloads resolve under EXTERNAL_FILES and built-in ones under ASSETS; the
            // same storage also supplies the root path handed to the factory.
            MaterialStorage storage = material.downloadedFromOnline() ? MaterialStorage.EXTERNAL_FILES : MaterialStorage.ASSETS;
            MaterialStorage.Scene scene = real ? MaterialStorage.Scene.CAMERA : MaterialStorage.Scene.PICTURE;
            String partPath = storage.appendAbsolutePath(MaterialStorage.Module.DEFAULT, scene, position, materialId);
            Debug.info(TAG, "parse part:" + position + ",id=" + materialId + ",materialPath=" + partPath);
            int filter = materialItem.filter;
            switch (position) {
                // Mouth data depends on the mouthType set by ConfigParser; when applyValue fails,
                // the material is recorded as lost and nothing is added to the list.
                case MOUTH:
                    MouthType mouthType = materialItem.mouthType;
                    Debug.info(TAG, "parse part:" + position + ",mouthType=" + mouthType);
                    plistData = PlistDataFactory.createMouth(mouthType, partPath, storage.getRootPath());
                    if (applyValue(plistData, filter)) {
                        makeupDataList.add(plistData);
                    } else {
                        lostMaterial = true;
                        lostMaterials.add(material);
                    }
                    slot = null;
                    break;
                case BLUSHER:
                case BLUSHER_COLOR: {
                    // For blusher the slot filter comes from the color material, while the brow,
                    // liner and lash slots take it from the shape material.
                    if (position == PartPosition.BLUSHER) {
                        blusherSlot.path = partPath;
                        blusherSlot.rootPath = storage.getRootPath();
                        blusherSlot.material = material;
                    } else {
                        blusherSlot.colorPath = partPath;
                        blusherSlot.colorMaterial = material;
                        blusherSlot.filter = filter;
                    }

                    slot = blusherSlot;

                    break;
                }
                case EYE_BROW:
                case EYE_BROW_COLOR: {
                    if (position == PartPosition.EYE_BROW) {
                        eyeBrowSlot.path = partPath;
                        eyeBrowSlot.rootPath = storage.getRootPath();
                        eyeBrowSlot.filter = filter;
                        eyeBrowSlot.material = material;
                    } else {
                        eyeBrowSlot.colorPath = partPath;
                        eyeBrowSlot.colorMaterial = material;
                    }

                    slot = eyeBrowSlot;

                    break;
                }
                case EYE_LINER:
                case EYE_LINER_COLOR: {
                    if (position == PartPosition.EYE_LINER) {
                        eyelinerSlot.path = partPath;
                        eyelinerSlot.rootPath = storage.getRootPath();
                        eyelinerSlot.filter = filter;
                        eyelinerSlot.material = material;
                    } else {
                        eyelinerSlot.colorPath = partPath;
                        eyelinerSlot.colorMaterial = material;
                    }

                    slot = eyelinerSlot;

                    break;
                }
                case EYE_LASH:
                case EYE_LASH_COLOR: {
                    if (position == PartPosition.EYE_LASH) {
                        eyelashSlot.path = partPath;
                        eyelashSlot.rootPath = storage.getRootPath();
                        eyelashSlot.filter = filter;
                        eyelashSlot.material = material;
                    } else {
                        eyelashSlot.colorPath = partPath;
                        eyelashSlot.colorMaterial = material;
                    }

                    slot = eyelashSlot;

                    break;
                }
                // The watermark is never checked for loss, and a later watermark item replaces an
                // earlier one on the result.
                case WATERMARK: {
                    ARWatermark arWatermark = loadWatermark(partPath, storage.getRootPath());
                    result.setWatermark(arWatermark);

                    slot = null;

                    break;
                }
                // Every other position maps to its own plist data type; on success the part's
                // dirty flag is set from the material's follow-face-lift setting.
                default:
                    plistData = PlistDataFactory.createItem(position.getARPlistDataType(), partPath, storage.getRootPath());
                    if (applyValue(plistData, filter)) {
                        assert plistData != null;
                        plistData.setDirty(material.getFollowFaceLift());
                        makeupDataList.add(plistData);
                    } else {
                        lostMaterial = true;
                        lostMaterials.add(material);
                    }
                    slot = null;
                    break;
            }


            // a part made of shape and color is built once both of its materials have been collected
            if (slot != null && slot.isComplete()) {
                // If a half of an already complete slot arrives again, it overwrites that half,
                // and because the slot is still complete another part is built and added.
                ParamPart partData = PlistDataFactory.createItem(slot.position.getARPlistDataType(), slot.path, slot.rootPath);
                MakeupPartColor partDataColor = PlistDataFactory.loadExtra(slot.colorPath);

                // Shape data and color extra are applied together with the slot filter; on failure
                // each invalid half is reported on its own, so one or both materials can end up in
                // the lost list.
                if (applyValueAndExtra(partData, partDataColor, slot.filter)) {
                    makeupDataList.add(partData);
                } else {
                    lostMaterial = true;

                    if (!isValid(partData)) {
                        lostMaterials.add(slot.material);

                        Debug.debug(TAG, "parseError(material lost)," + "partPath=[" + slot.path + "]");
                    }

                    if (!isValid(partDataColor)) {
                        lostMaterials.add(slot.colorMaterial);

                        Debug.debug(TAG, "parseError(material lost)," + "partColorPath=[" + slot.colorPath + "]");
                    }
                }
            }

            // Slot parts log their own failures above, so this message covers only single-material
            // parts.
            if (lostMaterial && slot == null) {
                Debug.debug(TAG, "parseError(material lost),partPosition=" + position + ",materialId=" + materialId + "，materialPath=" + partPath);
            }
        }

        // When anything was lost, the result gets the lost list and success=true and returns
        // early, so items are never set and have3D stays false, though a watermark loaded earlier
        // remains.
        if (!lostMaterials.isEmpty()) {
            result.setSuccess(true);
            result.setLostMaterials(lostMaterials);
            return result;
        }

        // The result is flagged as 3D as soon as any one part reports isNeedDataType.
        for (PlistDataBase dataBase : makeupDataList) {
            if (dataBase.isNeedDataType()) {
                result.setHave3D(true);
                break;
            }
        }
        Debug.info(TAG, SqlHelper.newBuilder("parse success,makeupDataList.size()=").append(makeupDataList.size())
                .append(",have3D=").append(result.isHave3D())
                .append(",waterMark=").append(ParseResult.watermarkOf(result)).toString());

        result.setItems(makeupDataList);

        return result;
    }


    /**
     * One material ready for loading; mouthType is null except for MOUTH parts, and filter is the
     * strength already scaled by ConfigParser.
     */
    public static class MaterialItem {
        public ThemeMakeupMaterial material;
        public MouthType mouthType;
        public int filter;

        public MaterialItem(ThemeMakeupMaterial material, MouthType mouthType, int filter) {
            this.material = material;
            this.mouthType = mouthType;
            this.filter = filter;
        }
    }

    /**
     * isCamera selects the CAMERA scene instead of PICTURE when material paths are resolved.
     */
    public static class ParseInput {
        public boolean isCamera;
        public List<MaterialItem> materials;

        public ParseInput(boolean isCamera, List<MaterialItem> materials) {
            this.isCamera = isCamera;
            this.materials = materials;
        }
    }

    /**
     * lostMaterials stays null unless something failed to load, while the watermark may be set in
     * either outcome.
     */
    public static class ParseResult extends ResolveResult {

        private List<ThemeMakeupMaterial> lostMaterials;
        private ARWatermark watermark;
        private boolean have3D;

        public static ARWatermark watermarkOf(ParseResult result) {
            return result.watermark;
        }

        public void setWatermark(ARWatermark watermark) {
            this.watermark = watermark;
        }

        public void setLostMaterials(List<ThemeMakeupMaterial> lostMaterials) {
            this.lostMaterials = lostMaterials;
        }

        public void setHave3D(boolean have3D) {
            this.have3D = have3D;
        }

        public ARWatermark getWatermark() {
            return watermark;
        }

        public boolean isHave3D() {
            return have3D;
        }

        public List<ThemeMakeupMaterial> getLostMaterials() {
            return lostMaterials;
        }
    }


    /**
     * Collects the shape and color halves of one part across loop iterations; material and
     * colorMaterial let a failed build report which half was lost.
     */
    public static class PartSlot {
        public PartPosition position;

        public int filter;

        public String path;

        public PartPosition colorPosition;

        public String colorPath;

        public ThemeMakeupMaterial material;

        public ThemeMakeupMaterial colorMaterial;

        public String rootPath;

        public PartSlot(PartPosition position, PartPosition colorPosition) {
            this.position = position;
            this.colorPosition = colorPosition;
        }

        /**
         * Only the two paths are checked; a slot that never receives both halves is neither built
         * nor reported as lost.
         */
        public boolean isComplete() {
            return path != null && colorPath != null;
        }

    }
}
