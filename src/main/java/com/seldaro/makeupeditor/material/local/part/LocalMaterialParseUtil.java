/*
 * Seeds the material database with the built-in small makeup parts listed in a bundled JSON asset.
 * parseIfNeeded checks a stored flag; while it is unset, loadPartFile reads the asset into a
 * LocalSmallPartBean and passes each of its sixteen lists to importBeans with the matching
 * PartPosition. importBeans turns each entry into a ThemeMakeupMaterial and saves each list as one
 * batch. It reuses a stored row with the same ID, or creates one marked as downloaded.
 * loadPartFile handles its own exceptions, so the flag is set once it returns, whether or not any
 * rows were saved.
 */
package com.seldaro.makeupeditor.material.local.part;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.aspect.LocaleManager;
import com.seldaro.library.util.storage.IOUtil;
import com.seldaro.makeupcore.bean.BaseBean;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.util.JsonUtils;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupeditor.state.database.ThemeMaterialRepository;

import java.io.Closeable;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LocalMaterialParseUtil {
    public static void parseIfNeeded() {
        // Locking on the class object stops two threads from both seeing the flag unset and
        // importing the asset twice.
        synchronized (LocalMaterialParseUtil.class) {
            if (!LocalPartSettings.isParsed()) {
                try {
                    loadPartFile("senior_materials/makeup_material_smallpart.json");
                    // The flag is written only after the import call returns. If the flag read or
                    // write throws, it is logged below and the next call tries again.
                    LocalPartSettings.setParsed(true);
                } catch (Exception e) {
                    Debug.warning(e);
                }
            }
        }
    }

    private static void loadPartFile(String filePath) {
        InputStream stream = null;
        try {
            // The stream is opened here and released in the finally block, whether parsing
            // succeeds or fails.
            stream = IOUtil.openAsset(BaseApplication.getBaseApplication(), filePath);
            // Reads the whole asset as one string and maps it to LocalSmallPartBean. If the result
            // is null, nothing is imported.
            LocalSmallPartBean smallPartBean = JsonUtils.parseObject(IOUtil.readString(stream), LocalSmallPartBean.class);
            if (smallPartBean != null) {
                // Each getter may return null when the group is absent. importBeans ignores null
                // and empty lists, so a missing group saves nothing.
                importBeans(smallPartBean.getFundation(), PartPosition.FOUNDATION);
                importBeans(smallPartBean.getMouth(), PartPosition.MOUTH);
                importBeans(smallPartBean.getBlusher(), PartPosition.BLUSHER);
                importBeans(smallPartBean.getBlusherColor(), PartPosition.BLUSHER_COLOR);
                importBeans(smallPartBean.getBronzers(), PartPosition.BRONZERS);
                importBeans(smallPartBean.getEyeBrows(), PartPosition.EYE_BROW);
                importBeans(smallPartBean.getEyeBrowColors(), PartPosition.EYE_BROW_COLOR);
                importBeans(smallPartBean.getEye(), PartPosition.EYE_SHADOW);
                importBeans(smallPartBean.getEyePupil(), PartPosition.EYE_PUPIL);
                importBeans(smallPartBean.getAccessories(), PartPosition.ACCESSORIES);
                importBeans(smallPartBean.getDoubleEyelid(), PartPosition.DOUBLE_EYELID);
                importBeans(smallPartBean.getEyeLiner(), PartPosition.EYE_LINER);
                importBeans(smallPartBean.getEyeLinerColors(), PartPosition.EYE_LINER_COLOR);
                importBeans(smallPartBean.getEyeLash(), PartPosition.EYE_LASH);
                importBeans(smallPartBean.getEyeLashColors(), PartPosition.EYE_LASH_COLOR);
                importBeans(smallPartBean.getHair(), PartPosition.HAIR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeQuietly((Closeable) stream);
        }
    }

    /**
     * Converts one group of entries into database rows for a single part position. All rows of the
     * group are saved together with one saveAll call.
     */
    private static void importBeans(List<LocalMaterialBean> list, PartPosition position) {
        List<ThemeMakeupMaterial> sMaterials = new ArrayList<>();
        // For a null or empty list, saveAll is never called.
        if (list != null && list.size() > 0) {
            // Base value for insertOrder. Each kept entry gets the next number, so file order is
            // preserved. For example, three entries imported at time T get T+1, T+2 and T+3.
            // Skipped entries use up no number.
            long tmpInsertOrder = System.currentTimeMillis();
            for (LocalMaterialBean bean : list) {
                long id = 0;
                try {
                    // A bad ID skips only this entry, not the rest of the group. For example,
                    // "abc" or a null ID throws NumberFormatException.
                    id = Long.parseLong(bean.getID());
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                // An existing row is reused, so its own update version and download state stay.
                // Only the fields set below are overwritten.
                ThemeMakeupMaterial material = ThemeMaterialRepository.findById(id);
                if (material == null) {
                    material = new ThemeMakeupMaterial();
                    material.setMaterialId(id);
                    // New rows start at update version 0 and in the FINISH download state, not
                    // INIT.
                    material.setUpdateVersion(0);
                    DownloadStateUtil.setDownloadState(material, DownloadState.FINISH);
                }
                material.setStaticsId(bean.getStaticsID());
                material.setColor(bean.getCoverColor());
                // title in the current app language
                int version = LocaleManager.getVersion();
                String title = "";
                switch (version) {
                    case 1:
                        title = bean.getTitle_zh();
                        break;
                    case 2:
                        title = bean.getTitle_tw();
                        break;
                    default:
                        title = bean.getTitle_en();
                }
                material.setTitle(title);
                // Both the native value and the plain value of the position are stored on the row.
                material.setNativePosition(position.getNativeValue());
                material.setPartPosition(position.getValue());
                material.setIsLocal(true);
                material.setNeedShow(true);
                material.setThumbnail(bean.getIcon());
                // Pre-increment, so the first entry gets base+1.
                material.setInsertOrder(++tmpInsertOrder);
                sMaterials.add(material);
            }
            ThemeMaterialRepository.saveAll(sMaterials);
        }
    }

    /**
     * Mirrors the top-level object of the asset, with one list per part group. loadPartFile maps
     * each list to one PartPosition; for example, Eye maps to EYE_SHADOW and Fundation to
     * FOUNDATION.
     */
    public static class LocalSmallPartBean extends BaseBean {
        private List<LocalMaterialBean> Accessories;
        private List<LocalMaterialBean> Blusher;
        private List<LocalMaterialBean> BlusherColor;
        private List<LocalMaterialBean> Bronzers;
        private List<LocalMaterialBean> DoubleEyelid;
        private List<LocalMaterialBean> Eye;
        private List<LocalMaterialBean> EyeBrowColors;
        private List<LocalMaterialBean> EyeBrows;
        private List<LocalMaterialBean> EyeLash;
        private List<LocalMaterialBean> EyeLashColors;
        private List<LocalMaterialBean> EyeLiner;
        private List<LocalMaterialBean> EyeLinerColors;
        private List<LocalMaterialBean> EyePupil;
        private List<LocalMaterialBean> Fundation;
        private List<LocalMaterialBean> Hair;
        private List<LocalMaterialBean> Mouth;
        private LocalSmallPartBean() {}
        public List<LocalMaterialBean> getAccessories() {return Accessories;}
        public List<LocalMaterialBean> getBlusher() {return Blusher;}
        public List<LocalMaterialBean> getBlusherColor() {return BlusherColor;}
        public List<LocalMaterialBean> getBronzers() {return Bronzers;}
        public List<LocalMaterialBean> getDoubleEyelid() {return DoubleEyelid;}
        public List<LocalMaterialBean> getEye() {return Eye;}
        public List<LocalMaterialBean> getEyeBrowColors() {return EyeBrowColors;}
        public List<LocalMaterialBean> getEyeBrows() {return EyeBrows;}
        public List<LocalMaterialBean> getEyeLash() {return EyeLash;}
        public List<LocalMaterialBean> getEyeLashColors() {return EyeLashColors;}
        public List<LocalMaterialBean> getEyeLiner() {return EyeLiner;}
        public List<LocalMaterialBean> getEyeLinerColors() {return EyeLinerColors;}
        public List<LocalMaterialBean> getEyePupil() {return EyePupil;}
        public List<LocalMaterialBean> getFundation() {return Fundation;}
        public List<LocalMaterialBean> getHair() {return Hair;}
        public List<LocalMaterialBean> getMouth() {return Mouth;}
        public void setAccessories(List<LocalMaterialBean> Accessories) {this.Accessories = Accessories;}
        public void setBlusher(List<LocalMaterialBean> Blusher) {this.Blusher = Blusher;}
        public void setBlusherColor(List<LocalMaterialBean> BlusherColor) {this.BlusherColor = BlusherColor;}
        public void setBronzers(List<LocalMaterialBean> Bronzers) {this.Bronzers = Bronzers;}
        public void setDoubleEyelid(List<LocalMaterialBean> DoubleEyelid) {this.DoubleEyelid = DoubleEyelid;}
        public void setEye(List<LocalMaterialBean> Eye) {this.Eye = Eye;}
        public void setEyeBrowColors(List<LocalMaterialBean> EyeBrowColors) {this.EyeBrowColors = EyeBrowColors;}
        public void setEyeBrows(List<LocalMaterialBean> EyeBrows) {this.EyeBrows = EyeBrows;}
        public void setEyeLash(List<LocalMaterialBean> EyeLash) {this.EyeLash = EyeLash;}
        public void setEyeLashColors(List<LocalMaterialBean> EyeLashColors) {this.EyeLashColors = EyeLashColors;}
        public void setEyeLiner(List<LocalMaterialBean> EyeLiner) {this.EyeLiner = EyeLiner;}
        public void setEyeLinerColors(List<LocalMaterialBean> EyeLinerColors) {this.EyeLinerColors = EyeLinerColors;}
        public void setEyePupil(List<LocalMaterialBean> EyePupil) {this.EyePupil = EyePupil;}
        public void setFundation(List<LocalMaterialBean> Fundation) {this.Fundation = Fundation;}
        public void setHair(List<LocalMaterialBean> Hair) {this.Hair = Hair;}
        public void setMouth(List<LocalMaterialBean> Mouth) {this.Mouth = Mouth;}
    }
}
