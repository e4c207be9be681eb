/*
 * Undoes theme makeup downloads. Each entry point sets the download state of a recent look, a
 * theme look or a material back to INIT, persists it through its repository and posts an EventBus
 * event so listeners can refresh. resetRecentMakeup and deleteConcrete both route materials
 * through deleteMaterial. deleteConcrete also marks the look deleted, clears its favorite flag and
 * may mark its category as no longer downloaded.
 */
package com.seldaro.makeupeditor.util;

import com.seldaro.makeupcore.bean.RecentMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupConcreteConfig;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupeditor.material.download.ConcreteDownloadEvent;
import com.seldaro.makeupeditor.material.download.MaterialDownloadEvent;
import com.seldaro.makeupeditor.material.thememakeup.manager.ThemeMakeupManager;
import com.seldaro.makeupeditor.state.database.RecentMakeupRepository;
import com.seldaro.makeupeditor.state.database.ThemeCategoryRepository;
import com.seldaro.makeupeditor.state.database.ThemeConcreteRepository;
import com.seldaro.makeupeditor.state.database.ThemeMaterialRepository;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.CategoryRefreshEvent;
import unnamed.ConcreteDeletedEvent;

public class MakeupDeleteHelper {

    public static void resetRecentMakeup(RecentMakeupConcrete recentConcrete) {
        if (recentConcrete == null) {
            return;
        }

        // The recent entry is only reset to INIT, not flagged deleted. Null materials in its
        // configs are skipped inside deleteMaterial.
        DownloadStateUtil.setDownloadState(recentConcrete, DownloadState.INIT);
        List<ThemeMakeupConcreteConfig> configs = recentConcrete.getConfigList();
        if (configs != null) {
            for (ThemeMakeupConcreteConfig config : configs) {
                deleteMaterial(config.getThemeMakeupMaterial());
            }
        }

        RecentMakeupRepository.update(recentConcrete);

        EventBus.getDefault().post(new ConcreteDownloadEvent(recentConcrete));
    }

    public static void deleteConcrete(ThemeMakeupConcrete concrete,
                                      List<ThemeMakeupMaterial> materials) {
        // Concretes accepted by ThemeMakeupManager.isNoneConcrete are never reset.
        if (concrete == null || ThemeMakeupManager.isNoneConcrete(concrete)) {
            return;
        }

        // 删除material
        if (materials != null && !materials.isEmpty()) {
            for (ThemeMakeupMaterial material : materials) {
                deleteMaterial(material);
            }
        } else {
            List<ThemeMakeupConcreteConfig> configList = concrete.getThemeMakeupConcreteConfigList();
            if (configList != null) {
                for (ThemeMakeupConcreteConfig config : configList) {
                    ThemeMakeupMaterial material = config.getThemeMakeupMaterial();
                    deleteMaterial(material);
                }
            }
        }

        DownloadStateUtil.setDownloadState(concrete, DownloadState.INIT);

        // Set when any change needs a CategoryRefreshEvent: a cleared favorite, a category that
        // lost its last download, or a category whose first other downloaded look lacks real
        // support.
        boolean experienceUpdated = false;
        if (concrete.getIsFavorite()) {
            concrete.setIsFavorite(false);
            experienceUpdated = true;
        }

        concrete.setDeleteFlag(true);
        ThemeConcreteRepository.update(concrete);

        EventBus.getDefault().post(new ConcreteDeletedEvent(concrete));

        ThemeMakeupCategory c = ThemeCategoryRepository.findById(concrete.getCategoryId());
        if (c != null && c.getType() == ThemeMakeupCategory.Type.NORMAL) {
            List<ThemeMakeupConcrete> list = c.getConcreteList();
            if (!ListUtils.isNullOrEmpty(list)) {
                boolean hasDownloaded = false;
                boolean hasRealDownloaded = false;
                // 只看第一个已下载的其他妆容
                for (ThemeMakeupConcrete concrete1 : list) {
                    if (concrete1 == concrete) continue; // 自己不算

                    if (DownloadStateUtil.getDownloadState(concrete1) == DownloadState.FINISH) {
                        hasDownloaded = true;
                        if (concrete1.getIsSupportReal()) {
                            hasRealDownloaded = true;
                        }
                        // Stopping at the first FINISH look means hasRealDownloaded reflects only
                        // that look. With siblings A (finished, no real support) then B (finished,
                        // real support), the refresh is still posted.
                        break;
                    }
                }

                if (hasDownloaded == false) {
                    // With no other downloaded look, the category itself is marked not downloaded
                    // and saved before the refresh event.
                    c.setIsDownloaded(false);
                    ThemeCategoryRepository.update(c);
                    experienceUpdated = true;
                } else if (!hasRealDownloaded) {
                    experienceUpdated = true;
                }
            }
        }

        if (experienceUpdated) {
            EventBus.getDefault().post(new CategoryRefreshEvent(false, false));
        }
    }

    public static void deleteMaterial(ThemeMakeupMaterial material) {
        if (material != null) {
            // The state is stored before the event is posted, so subscribers receive a material
            // already saved as INIT.
            DownloadStateUtil.setDownloadState(material, DownloadState.INIT);
            ThemeMaterialRepository.update(material);
            EventBus.getDefault().post(new MaterialDownloadEvent(material));
        }
    }
}
