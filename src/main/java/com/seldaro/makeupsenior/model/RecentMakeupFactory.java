/*
 * Turns the current makeup settings held in MakeupState into a recent-makeup record and persists
 * it. saveRecentMakeup generates one UUID shared by the record and its config rows. collectConfigs
 * builds one ThemeMakeupConcreteConfig for each makeup type that has a positive value, through
 * buildConfigForType and buildConfig. The record then goes into RecentMakeupQueue and is saved
 * with RecentMakeupRepository and ThemeConcreteConfigRepository. The queue is capped at ten
 * entries; once it is full, the oldest record is deleted and its name is reused.
 */
package com.seldaro.makeupsenior.model;

import com.seldaro.makeupcore.bean.RecentMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupConcreteConfig;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupeditor.material.thememakeup.helper.ThemeMakeupPrefs;
import com.seldaro.makeupeditor.material.thememakeup.manager.RecentMakeupQueue;
import com.seldaro.makeupeditor.state.database.RecentMakeupRepository;
import com.seldaro.makeupeditor.state.database.ThemeConcreteConfigRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.SqlHelper;

public class RecentMakeupFactory {

    /**
     * Types 1101, 1001 and 401 read their value from getIntensity, and all others from
     * getSecondaryValue. Type 3 falls back to getIntensity when its value is not positive. A final
     * value of zero or less means the type is unset and yields null.
     */
    private ThemeMakeupConcreteConfig buildConfigForType(String
                                                                 concreteId, int type) {
        long partMaterialId;
        if (type == 1101
                || type == 1001
                || type == 401) {
            partMaterialId = MakeupState.getInstance().getIntensity(type);
        } else {
            partMaterialId = MakeupState.getInstance().getSecondaryValue(type);
        }

        // 类型 3 取不到时改用另一套取值
        if (partMaterialId <= 0 && type == 3) {
            partMaterialId = MakeupState.getInstance().getIntensity(type);
        }

        if (partMaterialId <= 0) {
            return null;
        }

        ThemeMakeupConcreteConfig concreteConfig = buildConfig(concreteId, partMaterialId,
                MakeupState.getInstance().getColorIndex(partMaterialId));
        // Only type 4 can set removeEyebrow, which is true when the intensity stored under 402 is
        // non-zero. Only type 2 gets a mouth type, from the intensity under 201 narrowed to int.
        // Every other type gets false and 0.
        concreteConfig.setRemoveEyebrow((type == 4 ? MakeupState.getInstance().getIntensityOrDefault(402, 0L) : 0L) != 0L);
        concreteConfig.setMouthType((int) (type == 2 ? MakeupState.getInstance().getIntensityOrDefault(201, 0L) : 0L));
        return concreteConfig;
    }

    /**
     * Stamps each config with the shared concreteId, so all rows are saved under the same record
     * id.
     */
    private ThemeMakeupConcreteConfig buildConfig(String concreteId,
                                                  long partMaterialId, int filter) {
        ThemeMakeupConcreteConfig concreteConfig = new ThemeMakeupConcreteConfig();
        concreteConfig.setConcreteId(concreteId);
        concreteConfig.setPartMaterialId(partMaterialId);
        concreteConfig.setFilter(filter);
        return concreteConfig;
    }

    /**
     * Returns null and writes nothing when no type has a positive value. Synchronizing on this
     * serializes saves through the same factory instance, so two calls cannot read the same queue
     * size and pick the same name or evict the same entry.
     */
    public RecentMakeupConcrete saveRecentMakeup(String thumb) {
        synchronized (this) {
            // Random id that links this record to every config row written by replaceAll below.
            String concreteId = UUID.randomUUID().toString();

            List<ThemeMakeupConcreteConfig> configList = collectConfigs(concreteId);
            if (ListUtils.isNullOrEmpty(configList)) {
                return null;
            }

            RecentMakeupConcrete concrete = new RecentMakeupConcrete();
            concrete.setConcreteId(concreteId);
            DownloadStateUtil.setDownloadState(concrete, DownloadState.FINISH);
            concrete.setInsertOrder(System.currentTimeMillis());
            concrete.setThumbnail(thumb);
            // Half face is true only when the secondary value under -5 equals 1.
            concrete.setIsHalfFace(MakeupState.getInstance().getSecondaryValue(-5) == 1);

            // 最多保留 10 条，满了则替换最早的一条
            int cursor = RecentMakeupQueue.getInstance().size();
            // Below ten entries, the name is the new 1-based position; e.g. a queue size of 9
            // becomes cursor 10, formatted as "10".
            if (cursor < 10) {
                concrete.setName(formatIndex(++cursor));
                RecentMakeupQueue.getInstance().add(concrete);
            } else {
                // When the queue is full, the oldest entry is taken out, deleted from the
                // repository and its name reused, keeping ten entries. If poll yields null, the
                // record is still saved below but is not queued.
                RecentMakeupConcrete recentMakeupConcrete = RecentMakeupQueue.getInstance().poll();
                if (recentMakeupConcrete != null) {
                    concrete.setName(recentMakeupConcrete.getName());

                    RecentMakeupRepository.delete2(recentMakeupConcrete);
                    RecentMakeupQueue.getInstance().add(concrete);
                    RecentMakeupRepository.save(concrete);
                }
            }

            RecentMakeupRepository.save(concrete);
            // Replaces whatever configs are stored under this new id with the collected list.
            ThemeConcreteConfigRepository.replaceAll(concreteId, configList);
            ThemeMakeupPrefs.setHasRecentMakeup();

            return concrete;
        }

    }

    /**
     * Numbers below ten go through SqlHelper.leftPad with "0"; ten and above are plain decimal.
     */
    private String formatIndex(int cursor) {
        return cursor < 10 ? SqlHelper.leftPad("0", cursor) : String.valueOf(cursor);
    }

    /**
     * Builds configs in a fixed order, skipping any type with no positive value. Some types are
     * tried only after another is present: 401 after 4, 1001 after 10, 1101 after 11, and 3 after
     * 601. So a dependent config is never saved without its base part.
     */
    private List<ThemeMakeupConcreteConfig> collectConfigs(String concreteId) {
        List<ThemeMakeupConcreteConfig> configList = new ArrayList<ThemeMakeupConcreteConfig>();

        ThemeMakeupConcreteConfig bright = buildConfigForType(concreteId, 1);
        if (bright != null) {
            configList.add(bright);
        }

        ThemeMakeupConcreteConfig brighten = buildConfigForType(concreteId, 8);
        if (brighten != null) {
            configList.add(brighten);
        }

        ThemeMakeupConcreteConfig blush = buildConfigForType(concreteId, 5);
        if (blush != null) {
            configList.add(blush);
        }

        ThemeMakeupConcreteConfig contour = buildConfigForType(concreteId, 9);
        if (contour != null) {
            configList.add(contour);
        }

        ThemeMakeupConcreteConfig darken = buildConfigForType(concreteId, 6);
        if (darken != null) {
            configList.add(darken);
        }

        ThemeMakeupConcreteConfig eyeshadow = buildConfigForType(concreteId, 7);
        if (eyeshadow != null) {
            configList.add(eyeshadow);
        }

        // The type 12 value is handled separately: its filter comes from getLevel instead of
        // getColorIndex, and it gets no removeEyebrow or mouth type.
        long skinColorId = MakeupState.getInstance().getSecondaryValue(12);
        if (skinColorId > 0) {
            int filter = MakeupState.getInstance().getLevel(skinColorId);
            ThemeMakeupConcreteConfig skinColor = buildConfig(concreteId, skinColorId, filter);
            if (skinColor != null) {
                skinColor.setFilter(filter);
                configList.add(skinColor);
            }
        }

        ThemeMakeupConcreteConfig lip = buildConfigForType(concreteId, 2);
        if (lip != null) {
            configList.add(lip);
        }

        ThemeMakeupConcreteConfig brow = buildConfigForType(concreteId, 4);
        if (brow != null) {
            configList.add(brow);
            ThemeMakeupConcreteConfig browColor = buildConfigForType(concreteId, 401);
            if (browColor != null) {
                configList.add(browColor);
            }
        }

        ThemeMakeupConcreteConfig eyelashes = buildConfigForType(concreteId, 10);
        if (eyelashes != null) {
            configList.add(eyelashes);
            ThemeMakeupConcreteConfig eyelashesColor = buildConfigForType(concreteId, 1001);
            if (eyelashesColor != null) {
                configList.add(eyelashesColor);
            }
        }

        ThemeMakeupConcreteConfig beauty = buildConfigForType(concreteId, 11);
        if (beauty != null) {
            ThemeMakeupConcreteConfig skinIntensity = buildConfigForType(concreteId, 1101);
            configList.add(beauty);

            if (skinIntensity != null) {
                configList.add(skinIntensity);
            }
        }

        ThemeMakeupConcreteConfig eyeline = buildConfigForType(concreteId, 601);
        if (eyeline != null) {
            configList.add(eyeline);
            ThemeMakeupConcreteConfig eyelineColor = buildConfigForType(concreteId, 3);
            if (eyelineColor != null) {
                configList.add(eyelineColor);
            }
        }

        ThemeMakeupConcreteConfig bodySlim = buildConfigForType(concreteId, 13);
        if (bodySlim != null) {
            configList.add(bodySlim);
        }

        ThemeMakeupConcreteConfig headSlim = buildConfigForType(concreteId, 14);
        if (headSlim != null) {
            configList.add(headSlim);
        }

        ThemeMakeupConcreteConfig hair = buildConfigForType(concreteId, 17);
        if (hair != null) {
            configList.add(hair);
        }

        return configList;
    }
}
