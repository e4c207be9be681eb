/*
 * Turns selfie-camera user actions into analytics events. Each one builds a string-to-string
 * parameter map and passes it, with an event name, to AnalyticsAgent.logEvent. Each nested class
 * wraps one event, or a small family of events, in static methods. No state is kept between calls,
 * so the methods can be called in any order. Parameterless actions log only the name and
 * EventType.ACTION. The rest first turn enums, flags and material ids into fixed Chinese labels,
 * using "无" where nothing was chosen and "是"/"否" for booleans, and the shooting and material-use
 * events read the theme makeup, the face-lift array and the per-part selection map.
 */
package com.seldaro.makeupselfie.camera.analytics;

import android.text.TextUtils;

import com.seldaro.library.analytics.AnalyticsAgent;
import com.seldaro.library.analytics.EventType;
import com.seldaro.makeupcamera.component.CameraRealTimeMakeupManager;
import com.seldaro.makeupcore.bean.CustomMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupConcreteConfig;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupeditor.configuration.MouthType;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupeditor.material.thememakeup.manager.ThemeMakeupManager;
import com.seldaro.makeupselfie.camera.SelfieCameraBottomFragment;
import com.seldaro.makeupselfie.camera.material.model.SelfiePart;

import java.util.HashMap;

import unnamed.SqlHelper;

/**
 * Classes nested in an interface are implicitly public and static, so callers reach each logger as
 * SelfieAnalytics.X.method() without an instance.
 */
public interface SelfieAnalytics {

    /**
     * 进入拍照页面
     */
    class CameraEnter {

        /**
         * Nothing is logged for a null or empty source. "MAIN_TO_SELFIE" is reported under a fixed
         * label, and any other value is sent through unchanged, so "BANNER" is logged as "BANNER".
         */
        public static void logCameraEnter(String fromWhere) {
            if (TextUtils.isEmpty(fromWhere)) {
                return;
            }
            HashMap<String, String> hashMap = new HashMap<>(1);
            final String key = "入口";
            String value = fromWhere.equals("MAIN_TO_SELFIE") ? "首页" : fromWhere;
            hashMap.put(key, value);

            AnalyticsAgent.logEvent("camera_enter", EventType.ACTION, hashMap);
        }
    }

    /**
     * AR模式点击
     */
    class ArModeClick {

        public static void logArClick() {
            AnalyticsAgent.logEvent("selfie_zr_arclk", EventType.ACTION);
        }
    }

    /**
     * ar模式清除
     */
    class ArClearClick {

        public static void logArClearClick() {
            AnalyticsAgent.logEvent("selfie_zr_clearclk", EventType.ACTION);
        }
    }

    /**
     * ar模式更多
     */
    class ArMoreClick {

        public static void logArMoreClick() {
            AnalyticsAgent.logEvent("selfie_zr_moreclk", EventType.ACTION);
        }
    }

    class MakeupClick {

        public static void logMakeupClick() {
            AnalyticsAgent.logEvent("selfie_makeup", EventType.ACTION);
        }
    }

    class LikeClearClick {

        public static void logLikeClearClick() {
            AnalyticsAgent.logEvent("selfie_dzzr_clearclk", EventType.ACTION);
        }
    }

    class LikePartClearClick {

        public static void logLikePartClearClick() {
            AnalyticsAgent.logEvent("selfie_dzzr_partclearclk", EventType.ACTION);
        }
    }

    class LikeMakeupClick {

        public static void logLikeMakeupClick() {
            AnalyticsAgent.logEvent("selfie_dzzr_makeupclk", EventType.ACTION);
        }
    }

    class LikeCollectionCount {

        /**
         * Shares its parameter key with ThemeCollectionCount, and only the event name tells the
         * two apart; the count string is passed through as given in both.
         */
        public static void logLikeCollectionCount(String collectionCount) {
            HashMap<String, String> hashMap = SqlHelper.createMap(1, "收藏妆容个数", collectionCount);

            AnalyticsAgent.logEvent("selfie_collectionnum_dz", EventType.ACTION, hashMap);
        }
    }

    /**
     * 主题收藏个数
     */
    class ThemeCollectionCount {

        public static void logThemeCollectionCount(String collectionCount) {
            HashMap<String, String> hashMap = SqlHelper.createMap(1, "收藏妆容个数", collectionCount);

            AnalyticsAgent.logEvent("selfie_collectionnum_zt", EventType.ACTION, hashMap);
        }
    }

    /**
     * 主题点击
     */
    class ThemeClick {

        public static void logThemeClick() {
            AnalyticsAgent.logEvent("selfie_zhuticlk", EventType.ACTION);
        }
    }
    
    /**
     * 拍照/拍摄
     */
    class VideoTakenEvent {

        /**
         * Builds one map holding the face-lift values (when the array fits), the camera side, the
         * auto-complete flag, the duration, and either the original-photo marker or the theme id.
         * For a duration of 12 the auto-complete key gets "是" and the length key "12s"; for 9 they
         * get "否" and "9s".
         */
        public static void logVideoTaken(int videoDuration, int[] faceLiftValues, boolean isOriginal,
                                         String makeupId, boolean isBackCamera) {
            HashMap<String, String> hashMap = new HashMap<>(8);
            putFaceLiftValues(faceLiftValues, hashMap);
            hashMap.put("摄像头", isBackCamera ? "后置" : "前置");

            // Durations of 10 seconds or more count as auto-completed.
            hashMap.put("是否自动完成", videoDuration >= 10 ? "是" : "否");
            String videoLength = videoDuration + "s";
            hashMap.put("视频时长", videoLength);

            // A null, empty or "-1" id counts as no makeup, so no theme id key is added even when
            // isOriginal is false.
            boolean isHasMakeup = !TextUtils.isEmpty(makeupId) && !makeupId.equals("-1");

            // The "原图" key is set when isOriginal is true, and the theme makeup id is logged only
            // when isOriginal is false. A recording never carries both keys.
            if (isOriginal) {
                hashMap.put("原图", "原图");
            } else if (isHasMakeup) {
                hashMap.put("主题妆容", makeupId);
            }

            AnalyticsAgent.logEvent("cameraAR_videotaken", EventType.ACTION, hashMap);
        }

        /**
         * 记录各项美颜设置值
         */
        private static void putFaceLiftValues(int[] faceLiftValues,
                                              HashMap<String, String> hashMap) {
            // Values are indexed by FaceLiftPart ordinals, so the array must hold exactly one
            // entry per FaceLiftPart. A null array, or one of any other length, adds nothing, and
            // the event is still logged without face-lift keys.
            if (faceLiftValues != null && faceLiftValues.length == CameraRealTimeMakeupManager.FaceLiftPart.values().length) {
                // The nested calls run innermost first: the innermost one gets a new StringBuilder
                // along with the thin-face value and its key. Each outer call then receives the
                // previous call's return value as its builder, together with the next part's
                // value, the map and that part's key, ending with narrow face. The builder
                // returned last gets the hair-line value appended, and its string is what goes
                // under the hairline key. A FaceLiftPart added without a matching call here would
                // still pass the length check but be left out of the map.
                hashMap.put("美颜设置发际线",
                        SqlHelper.appendAndPut(SqlHelper.appendAndPut(SqlHelper.appendAndPut(SqlHelper.appendAndPut(
                        SqlHelper.appendAndPut(SqlHelper.appendAndPut(SqlHelper.appendAndPut(SqlHelper.appendAndPut(
                        SqlHelper.appendAndPut(SqlHelper.appendAndPut(new StringBuilder(),
                                faceLiftValues[CameraRealTimeMakeupManager.FaceLiftPart.THIN_FACE.ordinal()], "", hashMap,
                                "美颜设置瘦脸"),
                                faceLiftValues[CameraRealTimeMakeupManager.FaceLiftPart.SMOOTH.ordinal()], "", hashMap,
                                "美颜设置磨皮"),
                                faceLiftValues[CameraRealTimeMakeupManager.FaceLiftPart.WHITEN.ordinal()], "", hashMap,
                                "美颜设置美白"),
                                faceLiftValues[CameraRealTimeMakeupManager.FaceLiftPart.BIG_EYE.ordinal()], "", hashMap,
                                "美颜设置大眼"),
                                faceLiftValues[CameraRealTimeMakeupManager.FaceLiftPart.CHIN.ordinal()], "", hashMap,
                                "美颜设置下巴"),
                                faceLiftValues[CameraRealTimeMakeupManager.FaceLiftPart.NOSE.ordinal()], "", hashMap,
                                "美颜设置鼻翼"),
                                faceLiftValues[CameraRealTimeMakeupManager.FaceLiftPart.MOUTH.ordinal()], "", hashMap,
                                "美颜设置唇形"),
                                faceLiftValues[CameraRealTimeMakeupManager.FaceLiftPart.EYE_DISTANCE.ordinal()], "", hashMap,
                                "美颜设置眼距"),
                                faceLiftValues[CameraRealTimeMakeupManager.FaceLiftPart.SMALL_FACE.ordinal()], "", hashMap,
                                "美颜设置小脸"),
                                faceLiftValues[CameraRealTimeMakeupManager.FaceLiftPart.NARROW_FACE.ordinal()], "", hashMap,
                                "美颜设置窄脸")
                                .append(faceLiftValues[CameraRealTimeMakeupManager.FaceLiftPart.HAIR_LINE.ordinal()]).
                                append("").toString());
            }
        }
    }

    class BeautyClick {

        /**
         * Only THEME and CUSTOM_MAKEUP set the entry key; any other mode, or null, still logs the
         * event with an empty map.
         */
        public static void logBeautyClick(SelfieCameraBottomFragment.Mode mode) {
            HashMap<String, String> hashMap = new HashMap<>(1);

            if (mode == SelfieCameraBottomFragment.Mode.THEME) {
                hashMap.put("入口", "主题");
            } else if (mode == SelfieCameraBottomFragment.Mode.CUSTOM_MAKEUP) {
                hashMap.put("入口", "定制美妆");
            }

            AnalyticsAgent.logEvent("selfie_meiyanclk", EventType.ACTION, hashMap);
        }
    }

    class BeautyValueReset {

        /**
         * true logs the confirm label of the reset dialog and false the cancel label.
         */
        public static void logBeautyReset(boolean isConfirm) {
            HashMap<String, String> hashMap = new HashMap<>(1);

            hashMap.put("确认弹窗", isConfirm ? "确定" : "取消");

            AnalyticsAgent.logEvent("selfie_beautyvalue_reset", EventType.ACTION, hashMap);
        }
    }

    class MaterialUseEvent {

        /**
         * Every call fills the same core keys, namely the theme id, modeling id, scene, sixteen
         * part keys and the own-makeup flag, so the events stay comparable. The HOT and slider
         * keys appear only when a non-AR theme is active.
         */
        public static void logMaterialUseAll(ThemeMakeupConcrete themeMakeupConcrete, MouthType mouthType,
                                             HashMap<PartPosition, Long> seletedConfigMap, boolean isShooting, boolean isOwnMakeup) {
            HashMap<String, String> hashMap = new HashMap<>(8);

            // A concrete counts as either a theme makeup or an AR modeling depending on getIsAR,
            // so at most one of the two ids is reported and the other key gets "无". A null or none
            // concrete puts "无" under both.
            boolean isThemeMakeup = themeMakeupConcrete != null
                    && !ThemeMakeupManager.isNoneConcrete(themeMakeupConcrete) && !themeMakeupConcrete.getIsAR();
            if (isThemeMakeup) {
                hashMap.put("主题妆容", themeMakeupConcrete.getMakeupId());
                hashMap.put("是否来自HOT", themeMakeupConcrete.getIsRecommend() ? "是" : "否");

                int realTimeAlpha = themeMakeupConcrete.getRealTimeAlpha();
                int alphaForRealTimeMakeup = themeMakeupConcrete.getAlphaForRealTimeMakeup();
                String val;
                // The slider label compares getAlphaForRealTimeMakeup with getRealTimeAlpha: 80
                // against 70 gives the raised label, 70 against 70 the unchanged one, and 60
                // against 70 the lowered one.
                if (alphaForRealTimeMakeup > realTimeAlpha) {
                    val = "滑竿调高";
                } else if (alphaForRealTimeMakeup == realTimeAlpha) {
                    val = "滑竿不调";
                } else {
                    val = "滑竿调低";
                }
                hashMap.put("妆容滑竿值", val);
            } else {
                hashMap.put("主题妆容", "无");
            }

            boolean isARMakeup = themeMakeupConcrete != null
                    && !ThemeMakeupManager.isNoneConcrete(themeMakeupConcrete) && themeMakeupConcrete.getIsAR();
            if (isARMakeup) {
                hashMap.put("造型", themeMakeupConcrete.getMakeupId());
            } else {
                hashMap.put("造型", "无");
            }
            // isShooting true reports the video-shooting scene and false the photo scene.
            hashMap.put("场景", isShooting ? "拍摄" : "拍照");

            // Each part reports its selected id as a decimal string, or "无" when the position has
            // no entry; for example, an EYE_SHADOW entry of 1203 logs "1203".
            if (seletedConfigMap != null && seletedConfigMap.size() != 0) {
                Long eyeDecorateId = seletedConfigMap.get(PartPosition.EYE_DECORATE);
                hashMap.put("眼镜", eyeDecorateId != null ? String.valueOf(eyeDecorateId) : "无");

                Long eardropId = seletedConfigMap.get(PartPosition.EARDROP);
                hashMap.put("耳环", eardropId != null ? String.valueOf(eardropId) : "无");

                Long headwearId = seletedConfigMap.get(PartPosition.HEADWEAR);
                hashMap.put("头饰", headwearId != null ? String.valueOf(headwearId) : "无");

                Long lipId = seletedConfigMap.get(PartPosition.MOUTH);
                hashMap.put("唇彩色号", lipId != null ? String.valueOf(lipId) : "无");

                // The lip style comes from mouthType, not from the map, and is read only on this
                // branch. With a null or empty map it is "无" whatever mouthType holds.
                hashMap.put("唇彩样式", mouthType == null ? "无" : mouthType.getStaticsName());

                Long blusherColorId = seletedConfigMap.get(PartPosition.BLUSHER_COLOR);
                hashMap.put("腮红", blusherColorId != null ? String.valueOf(blusherColorId) : "无");

                Long blusherId = seletedConfigMap.get(PartPosition.BLUSHER);
                hashMap.put("腮红样式", blusherId != null ? String.valueOf(blusherId) : "无");

                Long eyeBrowId = seletedConfigMap.get(PartPosition.EYE_BROW);
                hashMap.put("眉毛", eyeBrowId != null ? String.valueOf(eyeBrowId) : "无");

                Long eyeBrowColorId = seletedConfigMap.get(PartPosition.EYE_BROW_COLOR);
                hashMap.put("眉毛颜色", eyeBrowColorId != null ? String.valueOf(eyeBrowColorId) : "无");

                Long eyeLashId = seletedConfigMap.get(PartPosition.EYE_LASH);
                hashMap.put("睫毛", eyeLashId != null ? String.valueOf(eyeLashId) : "无");

                Long eyeLashColorId = seletedConfigMap.get(PartPosition.EYE_LASH_COLOR);
                hashMap.put("睫毛颜色", eyeLashColorId != null ? String.valueOf(eyeLashColorId) : "无");

                Long eyeLinerId = seletedConfigMap.get(PartPosition.EYE_LINER);
                hashMap.put("眼线", eyeLinerId != null ? String.valueOf(eyeLinerId) : "无");

                Long eyeLinerColorId = seletedConfigMap.get(PartPosition.EYE_LINER_COLOR);
                hashMap.put("眼线颜色", eyeLinerColorId != null ? String.valueOf(eyeLinerColorId) : "无");

                Long hairId = seletedConfigMap.get(PartPosition.HAIR);
                hashMap.put("染发", hairId != null ? String.valueOf(hairId) : "无");

                Long eyeShadowId = seletedConfigMap.get(PartPosition.EYE_SHADOW);
                hashMap.put("眼影", eyeShadowId != null ? String.valueOf(eyeShadowId) : "无");

                Long eyePupilId = seletedConfigMap.get(PartPosition.EYE_PUPIL);
                hashMap.put("美瞳", eyePupilId != null ? String.valueOf(eyePupilId) : "无");

            } else {
                // A null or empty map writes "无" under the same sixteen keys, so the event's key
                // set does not depend on whether anything was selected.
                hashMap.put("眼镜", "无");
                hashMap.put("耳环", "无");
                hashMap.put("头饰", "无");
                hashMap.put("唇彩色号", "无");
                hashMap.put("唇彩样式", "无");
                hashMap.put("腮红", "无");
                hashMap.put("腮红样式", "无");
                hashMap.put("眉毛", "无");
                hashMap.put("眉毛颜色", "无");
                hashMap.put("睫毛", "无");
                hashMap.put("睫毛颜色", "无");
                hashMap.put("眼线", "无");
                hashMap.put("眼线颜色", "无");
                hashMap.put("染发", "无");
                hashMap.put("眼影", "无");
                hashMap.put("美瞳", "无");
            }

            hashMap.put("是否来自我的妆容", isOwnMakeup ? "是" : "否");

            AnalyticsAgent
                    .logEvent("selfie_use_materal_all", EventType.ACTION, hashMap);
        }
    }

    class AdjustButtonEvent {

        /**
         * With an active theme, only the theme id is logged and neither partPosition nor
         * selectedMakeupConfig is read. Otherwise the part is mapped to a label and the selected
         * material id is logged under it.
         */
        public static void logAdjustButton(ThemeMakeupConcrete themeMakeupConcrete, PartPosition partPosition, ThemeMakeupMaterial selectedMakeupConfig) {
            HashMap<String, String> hashMap = new HashMap<>(8);

            boolean isTheme = themeMakeupConcrete != null && !ThemeMakeupManager.isNoneConcrete(themeMakeupConcrete);
            if (isTheme) {
                hashMap.put("主题妆容", String.valueOf(themeMakeupConcrete.getMakeupId()));
            } else {
                String key = null;
                // Switching on a null enum throws NullPointerException, so partPosition must be
                // non-null whenever no theme is active.
                switch (partPosition) {
                    case MOUTH:
                        key = "唇彩";
                        break;
                    // BLUSHER and BLUSHER_COLOR share one label, so either one reports under the
                    // same key.
                    case BLUSHER:
                    case BLUSHER_COLOR:
                        key = "腮红颜色";
                        break;
                    case EYE_BROW:
                        key = "眉毛";
                        break;
                    case EYE_SHADOW:
                        key = "眼影";
                        break;
                    case EYE_LASH:
                        key = "睫毛";
                        break;
                    case EYE_LINER:
                        key = "眼线";
                        break;
                    case EYE_PUPIL:
                        key = "美瞳";
                        break;
                    case HAIR:
                        key = "染发";
                        break;
                    default:
                        break;
                }

                // Unlisted positions leave key null. selectedMakeupConfig is then never
                // dereferenced, and the event is logged with an empty map.
                if (key != null) {
                    hashMap.put(key, String.valueOf(selectedMakeupConfig.getMaterialId()));
                }
            }

            AnalyticsAgent.logEvent("selfie_adjust_button", EventType.ACTION, hashMap);
        }
    }

    /**
     * 美颜入口点击
     */
    class BeautyEntryClick {

        public static void logBeautyEntryClick() {
            AnalyticsAgent.logEvent("camera_in_beauty_click", EventType.ACTION);
        }
    }

    /**
     * 使用美颜
     */
    class BeautyUseEvent {

        /**
         * newMeiYanMode must be non-null, because its statistics value is read directly.
         */
        public static void logBeautyUse(CameraRealTimeMakeupManager.FaceLiftPart newMeiYanMode) {
            HashMap<String, String> hashMap = new HashMap<>(1);

            hashMap.put("美颜", newMeiYanMode.getStatisticsValue());

            AnalyticsAgent.logEvent("camera_in_beauty_use", EventType.ACTION, hashMap);
        }
    }

    /**
     * 点击拍摄页面滤镜按钮
     */
    class FilterClick {

        public static void logFilterClick() {
            AnalyticsAgent.logEvent("camera_in_filter_click", EventType.ACTION);
        }
    }

    /**
     * 选择滤镜
     */
    class FilterUseEvent {

        public static void logFilterUse(String name) {
            HashMap<String, String> hashMap = SqlHelper.createMap(1, "滤镜", name);

            AnalyticsAgent.logEvent("camera_filter_use", EventType.ACTION, hashMap);
        }
    }

    /**
     * 点击设置按钮
     */
    class SettingClick {

        public static void logSettingClick() {
            AnalyticsAgent.logEvent("selfie_set_click", EventType.ACTION);
        }
    }

    /**
     * 造型点击
     */
    class ModelingClick {

        public static void logModelingClick() {
            AnalyticsAgent.logEvent("selfie_modeling", EventType.ACTION);
        }
    }

    /**
     * 点击相册按钮
     */
    class AlbumClick {

        public static void logAlbumClick() {
            AnalyticsAgent.logEvent("selfie_album_click", EventType.ACTION);
        }
    }

    /**
     * 点击前后置按钮
     */
    class CameraFlipClick {

        public static void logCameraFlipClick() {
            AnalyticsAgent.logEvent("selfie_towardback_click", EventType.ACTION);
        }
    }

    /**
     * 自拍和拍摄模式
     */
    class SelfieTypeEvent {

        public static void logSelfieType(SelfieCameraBottomFragment.Mode mode) {
            HashMap<String, String> hashMap = new HashMap<>(1);

            // Uses the same mode mapping as BeautyClick, but under the selfie-mode key; other
            // modes log an empty map.
            if (mode == SelfieCameraBottomFragment.Mode.THEME) {
                hashMap.put("自拍模式", "主题");
            } else if (mode == SelfieCameraBottomFragment.Mode.CUSTOM_MAKEUP) {
                hashMap.put("自拍模式", "定制美妆");
            }

            AnalyticsAgent.logEvent("selfie_type", EventType.ACTION, hashMap);
        }
    }

    /**
     * 广告角标 点击
     */
    class AdCornerClickEvent {

        /**
         * The name argument is stored under the makeup-id key and slideBarValue under the ad-type
         * key. AdCornerImpressionEvent builds the identical map under its own event name.
         */
        public static void logAdCornerClick(String id, String name, String slideBarValue) {
            HashMap<String, String> hashMap = new HashMap<>(2);

            hashMap.put("广告id", id);
            hashMap.put("妆容id", name);
            hashMap.put("广告类型", slideBarValue);

            AnalyticsAgent
                    .logEvent("ad_selfiecorner_clk", EventType.ACTION, hashMap);
        }
    }

    /**
     * 广告角标 显示
     */
    class AdCornerImpressionEvent {

        public static void logAdCornerImpression(String id, String name, String slideBarValue) {
            HashMap<String, String> hashMap = new HashMap<>(2);

            hashMap.put("广告id", id);
            hashMap.put("妆容id", name);
            hashMap.put("广告类型", slideBarValue);

            AnalyticsAgent
                    .logEvent("ad_selfiecorner_imp", EventType.ACTION, hashMap);
        }
    }

    /**
     * 妆容素材点击
     */
    class MakeupStatistics {

        /**
         * Ids that are null, empty or "-1" count as nothing selected and produce no event.
         * selfiePart must be non-null, because its statistics name supplies the category value.
         */
        public static void logMakeupSelected(SelfiePart selfiePart, String materialId) {
            if (TextUtils.isEmpty(materialId) || "-1".equals(materialId)) {
                return;
            }
            HashMap<String, String> hashMap = SqlHelper.createMap(2, "素材", materialId);
            hashMap.put("妆容类别", selfiePart.getStatisticsName());
            AnalyticsAgent.logEvent("selfie_makeups_click", EventType.ACTION, hashMap);
        }

        /**
         * Shares its event name with logMakeupSelected and logStyleMakeupClick; the category
         * value, here the theme label, tells them apart. This one also adds the own-makeup and HOT
         * flags.
         */
        public static void logThemeMakeupClick(String materialId, boolean isFromMineMakeup, boolean isFromRecommend) {
            if (TextUtils.isEmpty(materialId) || "-1".equals(materialId)) {
                return;
            }
            HashMap<String, String> hashMap = new HashMap<>(3);

            hashMap.put("素材", materialId);
            hashMap.put("妆容类别", "主题妆容");
            hashMap.put("是否来自我的妆容", isFromMineMakeup ? "是" : "否");
            hashMap.put("是否来自HOT", isFromRecommend ? "是" : "否");

            AnalyticsAgent.logEvent("selfie_makeups_click", EventType.ACTION, hashMap);
        }

        /**
         * Works like logThemeMakeupClick, but uses the modeling category and has no HOT flag.
         */
        public static void logStyleMakeupClick(String materialId, boolean isFromMineMakeup) {
            if (TextUtils.isEmpty(materialId) || "-1".equals(materialId)) {
                return;
            }
            HashMap<String, String> hashMap = new HashMap<>(3);

            hashMap.put("素材", materialId);
            hashMap.put("妆容类别", "造型");
            hashMap.put("是否来自我的妆容", isFromMineMakeup ? "是" : "否");

            AnalyticsAgent.logEvent("selfie_makeups_click", EventType.ACTION, hashMap);
        }

        /**
         * Maps a part to the label that logCollectMakeups uses as a key. Positions not listed,
         * such as EYE_BROW_COLOR or EYE_LINER_COLOR, map to "" so the caller can skip them.
         */
        private static String getPartLabel(PartPosition position) {
            String myPart;
            switch (position) {
                case EYE_LASH:
                    myPart = "睫毛";
                    break;
                case EYE_SHADOW:
                    myPart = "眼影";
                    break;
                case EYE_PUPIL:
                    myPart = "美瞳";
                    break;
                case EYE_LINER:
                    myPart = "眼线";
                    break;
                case EYE_BROW:
                    myPart = "眉毛";
                    break;
                case EYE_DECORATE:
                    myPart = "眼镜";
                    break;
                case MOUTH:
                    myPart = "唇彩";
                    break;
                // Both blusher positions share a label, so within one collected map the later of
                // the two overwrites the earlier.
                case BLUSHER_COLOR:
                case BLUSHER:
                    myPart = "腮红";
                    break;
                case HEADWEAR:
                    myPart = "头饰";
                    break;
                case EARDROP:
                    myPart = "耳环";
                    break;
                case FOUNDATION:
                    myPart = "粉底";
                    break;
                case HAIR:
                    myPart = "染发";
                    break;
                default:
                    myPart = "";
                    break;
            }
            return myPart;
        }

        /**
         * Walks the concrete's config list and logs one key per recognised part, each holding that
         * part's material id; an empty list logs the event with an empty map.
         */
        public static void logCollectMakeups(CustomMakeupConcrete hashMap) {
            HashMap<String, String> hashMapLog = new HashMap<>(8);

            for (ThemeMakeupConcreteConfig config : hashMap.getConfigList()) {
                ThemeMakeupMaterial material = config.getThemeMakeupMaterial();
                // The native position is tried first, and the stored part position only when that
                // gives UNKNOWN; configs that neither resolves are skipped.
                PartPosition myPart = PartPosition.getByNativeValue(material.getNativePosition());
                if (myPart == PartPosition.UNKNOWN) {
                    myPart = PartPosition.get(material.getPartPosition());
                }
                if (myPart == PartPosition.UNKNOWN) {
                    continue;
                }
                String myPartStr = getPartLabel(myPart);

                // HashMap.put replaces existing entries, so when two configs resolve to the same
                // label, as BLUSHER and BLUSHER_COLOR do, only the id of the one later in the list
                // is kept.
                if (!TextUtils.isEmpty(myPartStr)) {
                    hashMapLog.put(myPartStr, String.valueOf(material.getMaterialId()));
                }
            }

            AnalyticsAgent.logEvent("selfie_collectmakeups_click", EventType.ACTION, hashMapLog);
        }
    }
}
