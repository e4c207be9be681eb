/*
 * Tracks, for each editor part, whether its PartEntity is marked selected, mirroring that part's
 * new-sign flag in BeautyPrefs. getParts fills the fixed part list once and refreshes every mark
 * from prefs on each call. selectMaterialPart sets the flag for a material's part and deselectPart
 * clears it. A listener registered on the default EventBus at construction calls
 * selectMaterialPart when a material finishes downloading. Position 601 shares part 3's entity, so
 * either flag marks part 3.
 */
package com.seldaro.makeupsenior.model;

import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupeditor.material.download.MaterialDownloadEvent;
import com.seldaro.makeupsenior.configuration.PartEntity;
import com.seldaro.makeupsenior.processing.BeautyPrefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 管理分类显示状态
 */

public class PartSelectionManager {

    private List<PartEntity> parts = new ArrayList<>();

    private PartSelectionManager(){
        // Registration happens when the singleton is first created through getInstance, and only
        // from then are download events observed.
        EventBus.getDefault().register(new DownloadEventListener());
    }

    public static PartSelectionManager getInstance(){
        return PartSelectionManagerHolder.getInstance();
    }

    /**
     * Does nothing on an empty list. Part 3 reads as selected when either its own flag or 601's
     * flag is set.
     */
    private void refreshSelection(){
        if (ListUtils.isNullOrEmpty(parts)) {
            return;
        }

        for (PartEntity entity : parts) {
            boolean isSelected = BeautyPrefs.isPartNewSign(entity.getId());
            int id = entity.getId();
            if (!isSelected) {
                if (id == 3) {
                    isSelected = BeautyPrefs.isPartNewSign(601);
                }
            }
            entity.setIsSelect(isSelected);
        }
    }

    /**
     * 取消材质部位的选中状态
     *
     * @param partId 部位
     */
    public void deselectPart(int partId) {
        // Both flags are cleared because part 3 shows either of them; clearing only one would let
        // refreshSelection mark it again.
        if (partId == 601 ||
                partId == 3) {
            // 601 与 3 共用同一个部位
            PartEntity partEntity = PartEntity.getPartEntity(3);
            if (partEntity != null) {
                partEntity.setIsSelect(false);
            }
            BeautyPrefs.setPartNewSign(601, false);
            BeautyPrefs.setPartNewSign(3, false);
        } else {
            PartEntity partEntity = PartEntity.getPartEntity(partId);
            if (partEntity != null) {
                partEntity.setIsSelect(false);
            }

            BeautyPrefs.setPartNewSign(partId, false);
        }
    }

    /**
     * 将材质对应的部位标记为选中。
     *
     * @param material 材质
     */
    public void selectMaterialPart(ThemeMakeupMaterial material) {
        // Materials that MaterialBadgeChecker does not approve change nothing.
        if (!MaterialBadgeChecker.shouldShowUpdateBadge(material)) {
            return;
        }
        int nativePosition = material.getNativePosition();
        PartEntity partEntity = null;
        if (nativePosition == 601) {
            partEntity = PartEntity.getPartEntity(3);
        } else {
            partEntity = PartEntity.getPartEntity(nativePosition);
        }

        if (partEntity != null) {
            // The flag is stored under the material's own position (601 stays 601), which
            // refreshSelection reads back for part 3. If no entity matches, the flag is not
            // written.
            BeautyPrefs.setPartNewSign(nativePosition, true);
            partEntity.setIsSelect(true);
        }
    }

    public List<PartEntity> getParts(){
        if (parts == null) {
            parts = new ArrayList<>();
        }

        // The list is filled only while it is empty, so later calls keep these entities in this
        // order and only refresh their marks.
        if(parts.size() <= 0){
            parts.add(PartEntity.BEAUTY);
            parts.add(PartEntity.MOUTH);//口部
            parts.add(PartEntity.EYELASH);
            parts.add(PartEntity.EYELINE);
            parts.add(PartEntity.EYEBROW);
            parts.add(PartEntity.EYEPUPIL);//美瞳
            parts.add(PartEntity.BRONZERS);
            parts.add(PartEntity.BlUSHER);
            parts.add(PartEntity.FOUNDATION);
            parts.add(PartEntity.DOUBLEEYELID);
            parts.add(PartEntity.EYE);//眼部
            parts.add(PartEntity.HAIRCOLOR);//发色
            parts.add(PartEntity.ACCESSORIES);//配饰
        }

        refreshSelection();
        return parts;
    }

    public static class PartSelectionManagerHolder{
        private static final PartSelectionManager INSTANCE = new PartSelectionManager();

        public static PartSelectionManager getInstance(){
            return INSTANCE;
        }
    }

    public class DownloadEventListener{

        private DownloadEventListener(){}

        @Subscribe
        public void onMaterialDownloadUpdate(MaterialDownloadEvent event) {

            // Null events, and events whose material is missing or not finished downloading, are
            // ignored.
            if (event == null) {
                return;
            }

            ThemeMakeupMaterial material = event.getMaterial();
            if (material == null || DownloadStateUtil.getDownloadState(material)!= DownloadState.FINISH) {
                return;
            }

            selectMaterialPart(material);
        }
    }
}
