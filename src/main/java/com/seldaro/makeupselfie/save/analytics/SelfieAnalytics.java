/*
 * Static helpers, grouped into nested classes, that each build a string-to-string map and send it
 * as one ACTION event through AnalyticsAgent.logEvent. The save-event helpers take no arguments
 * beyond two flags and read what the SaveSession singleton and CameraPrefs hold at call time, so
 * they must run while that session still reflects the saved photo or video. The editor helpers get
 * their data as arguments instead. Numbers are written as decimal text, missing items mostly as 无,
 * and booleans as fixed labels.
 */
package com.seldaro.makeupselfie.save.analytics;

import android.text.TextUtils;

import com.seldaro.library.analytics.AnalyticsAgent;
import com.seldaro.library.analytics.EventType;
import com.seldaro.makeupcamera.component.CameraRealTimeMakeupManager;
import com.seldaro.makeupcamera.util.CameraPrefs;
import com.seldaro.makeupcore.bean.MakeupFilter;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupeditor.filter.FilterManager;
import com.seldaro.makeupeditor.configuration.MouthType;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupeditor.material.thememakeup.manager.ThemeMakeupManager;
import com.seldaro.makeupfacedetector.FaceDetectResult;
import com.seldaro.makeupselfie.save.SaveSession;

import java.util.HashMap;
import java.util.Locale;

/**
 * Used only as a namespace: classes nested in an interface are implicitly public and static, so
 * callers reach them as SelfieAnalytics.SelfieSaveEvents.logPhotoSave() without creating
 * instances.
 */
public interface SelfieAnalytics {

    class SelfieSaveEvents {

        public static void logPhotoSave() {
            HashMap<String, String> eventMap = new HashMap<>(8);
            FaceDetectResult faceDetectResult = SaveSession.getInstance().getFaceDetectorResult();
            String faceCount;
            // A missing detection result gets the same label as zero faces, so the two cases
            // cannot be told apart in the event.
            if (faceDetectResult != null) {
                int count = faceDetectResult.getFaceCount();
                if (count == 1) {
                    faceCount = "单人脸";
                } else if (count == 0) {
                    faceCount = "识别不到人脸";
                } else {
                    // Locale.US keeps the count in ASCII digits whatever the device locale; three
                    // faces gives "3人脸".
                    faceCount = String.format(Locale.US, "%d人脸", count);
                }
            } else {
                faceCount = "识别不到人脸";
            }
            eventMap.put("人脸识别", faceCount);

            // The 原图 key is added only when the session reports sound disabled; otherwise the key
            // is left out rather than set to another value.
            if (!SaveSession.getInstance().isSoundEnabled()) {
                eventMap.put("原图", "原图");
            }

            eventMap.put("实时妆容开关", SaveSession.getInstance().isBeautyEnabled() ? "开" : "关");
            eventMap.put("快速拍照", CameraPrefs.isCameraQuick() ? "开" : "关");
            eventMap.put("水印开关", CameraPrefs.isShowWater() ? "水印开关开" : "水印开关关");
            AnalyticsAgent.logEvent("camera_photo_save", EventType.ACTION, eventMap);
        }

        /**
         * Each value is read by indexing the session's facePoints array with a FaceLiftPart
         * ordinal, so an array shorter than the highest ordinal used plus one throws
         * ArrayIndexOutOfBoundsException.
         */
        public static void logSlideBarValue() {
            // 统计各美颜滑竿的值
            int[] facePoints = SaveSession.getInstance().getFacePoints();
            // With no slider values in the session no event is sent at all.
            if (facePoints == null) {
                return;
            }
            HashMap<String, String> eventMap = new HashMap<>(11);

            eventMap.put("瘦脸", String.valueOf(facePoints[CameraRealTimeMakeupManager.FaceLiftPart.THIN_FACE.ordinal()]));
            eventMap.put("磨皮", String.valueOf(facePoints[CameraRealTimeMakeupManager.FaceLiftPart.SMOOTH.ordinal()]));
            eventMap.put("美白", String.valueOf(facePoints[CameraRealTimeMakeupManager.FaceLiftPart.WHITEN.ordinal()]));
            eventMap.put("大眼", String.valueOf(facePoints[CameraRealTimeMakeupManager.FaceLiftPart.BIG_EYE.ordinal()]));
            eventMap.put("下巴", String.valueOf(facePoints[CameraRealTimeMakeupManager.FaceLiftPart.CHIN.ordinal()]));
            eventMap.put("鼻翼", String.valueOf(facePoints[CameraRealTimeMakeupManager.FaceLiftPart.NOSE.ordinal()]));
            // Appending "" gives the same decimal text as String.valueOf above; a value of 35
            // becomes "35" either way.
            eventMap.put("唇形", facePoints[CameraRealTimeMakeupManager.FaceLiftPart.MOUTH.ordinal()] + "");
            eventMap.put("眼距", facePoints[CameraRealTimeMakeupManager.FaceLiftPart.EYE_DISTANCE.ordinal()] + "");
            eventMap.put("小脸", facePoints[CameraRealTimeMakeupManager.FaceLiftPart.SMALL_FACE.ordinal()] + "");
            eventMap.put("窄脸", facePoints[CameraRealTimeMakeupManager.FaceLiftPart.NARROW_FACE.ordinal()] + "");
            eventMap.put("发际线", facePoints[CameraRealTimeMakeupManager.FaceLiftPart.HAIR_LINE.ordinal()] + "");
            AnalyticsAgent.logEvent("camera_save_slide_bar_value", EventType.ACTION, eventMap);
        }

        public static void logFilterSlideBarValue() {
            MakeupFilter makeupFilter = SaveSession.getInstance().getMakeupFilter();
            // No filter in the session means no event.
            if (makeupFilter == null) {
                return;
            }
            HashMap<String, String> eventMap = new HashMap<>(2);
            // An original filter is reported by the 原图 label alone with no strength key, so the
            // map holds one entry here and two in the other branch.
            if (FilterManager.isOriginal(makeupFilter)) {
                eventMap.put("滤镜", "原图");
            } else {
                eventMap.put("滤镜", makeupFilter.getFilterId());
                eventMap.put("滤镜滑竿值", "" + FilterManager.getEffectiveAlpha(makeupFilter));
            }
            AnalyticsAgent.logEvent("camera_save_filter_slide_bar_value", EventType.ACTION, eventMap);
        }

    }

    class VideoSaveEvents {

        /**
         * Combines the two caller flags with session and preference state into one
         * cameraAR_videosave event.
         */
        public static void logVideoSave(boolean isBackgroundSound, boolean isAutoFinish) {
            HashMap<String, String> eventMap = new HashMap<>(8);

            // 拍摄最终使用的镜头
            eventMap.put("摄像头", SaveSession.getInstance().hasFaceDetected() ? "后置" : "前置");

            // 是否自动完成
            int videoTime = SaveSession.getInstance().getVideoSourceType();
            // The value from getVideoSourceType() is treated as seconds: 10 or more counts as
            // auto-finished, so 12 gives 是 here and "12s" below, while 9 gives 否 and "9s".
            eventMap.put("是否自动完成", videoTime >= 10 ? "是" : "否");

            // 视频時長
            eventMap.put("视频时长", videoTime + "s");

            // 视频背景音
            eventMap.put("视频背景音", isBackgroundSound ? "开启" : "关闭");

            // isAutoFinish true is labelled 点击保存 and false 分享保存.
            eventMap.put("保存方式", isAutoFinish ? "点击保存" : "分享保存");

            final String themeMakeupId = SaveSession.getInstance().getMakeupId();

            // 妆容
            if (!SaveSession.getInstance().isSoundEnabled()) {
                eventMap.put("原图", "原图");
            } else if (!TextUtils.isEmpty(themeMakeupId)) {
                eventMap.put("主题妆容", themeMakeupId);
            }

            // 美颜设置各滑竿值
            int[] facePoints = SaveSession.getInstance().getFacePoints();
            // Same ordinal lookup as logSlideBarValue but with keys prefixed 美颜设置; a null array
            // only drops these keys and the event is still sent.
            if (facePoints != null) {
                eventMap.put("美颜设置瘦脸", facePoints[CameraRealTimeMakeupManager.FaceLiftPart.THIN_FACE.ordinal()] + "");
                eventMap.put("美颜设置磨皮", facePoints[CameraRealTimeMakeupManager.FaceLiftPart.SMOOTH.ordinal()] + "");
                eventMap.put("美颜设置美白", facePoints[CameraRealTimeMakeupManager.FaceLiftPart.WHITEN.ordinal()] + "");
                eventMap.put("美颜设置大眼", facePoints[CameraRealTimeMakeupManager.FaceLiftPart.BIG_EYE.ordinal()] + "");
                eventMap.put("美颜设置下巴", facePoints[CameraRealTimeMakeupManager.FaceLiftPart.CHIN.ordinal()] + "");
                eventMap.put("美颜设置鼻翼", facePoints[CameraRealTimeMakeupManager.FaceLiftPart.NOSE.ordinal()] + "");
                eventMap.put("美颜设置唇形", facePoints[CameraRealTimeMakeupManager.FaceLiftPart.MOUTH.ordinal()] + "");
                eventMap.put("美颜设置眼距", facePoints[CameraRealTimeMakeupManager.FaceLiftPart.EYE_DISTANCE.ordinal()] + "");
                eventMap.put("美颜设置小脸", facePoints[CameraRealTimeMakeupManager.FaceLiftPart.SMALL_FACE.ordinal()] + "");
                eventMap.put("美颜设置窄脸", facePoints[CameraRealTimeMakeupManager.FaceLiftPart.NARROW_FACE.ordinal()] + "");
                eventMap.put("美颜设置发际线", facePoints[CameraRealTimeMakeupManager.FaceLiftPart.HAIR_LINE.ordinal()] + "");
            }
            eventMap.put("水印开关", CameraPrefs.isShowWater() ? "水印开关开" : "水印开关关");
            AnalyticsAgent.logEvent("cameraAR_videosave", EventType.ACTION, eventMap);
        }
    }

    class CameraEditorEvents {

        public static void logEditorShow() {
            AnalyticsAgent.logEvent("camera_editor_show", EventType.ACTION);
        }

        public static void logEditorBack() {
            AnalyticsAgent.logEvent("camera_editor_back", EventType.ACTION);
        }

        // 统计主题妆容及各部位调整后的透明度值
        public static void logAdjustNum(ThemeMakeupConcrete themeMakeupConcrete, HashMap<PartPosition, Integer> partAlphaMap) {
            HashMap<String, String> eventMap = new HashMap<>(8);
            // A theme contributes its alpha only when it exists, isNoneConcrete is false for it
            // and it is not AR.
            if (themeMakeupConcrete != null
                    && !ThemeMakeupManager.isNoneConcrete(themeMakeupConcrete)
                    && !themeMakeupConcrete.getIsAR()) {
                eventMap.put("主题妆容", String.valueOf(themeMakeupConcrete.getAlphaForRealTimeMakeup()));
            }
            // Only these eight parts are copied and other keys in the map are ignored; a key
            // mapped to null would be written as the text "null" by String.valueOf.
            if (partAlphaMap != null && partAlphaMap.size() != 0) {
                if (partAlphaMap.containsKey(PartPosition.MOUTH)) {
                    eventMap.put("唇彩", String.valueOf(partAlphaMap.get(PartPosition.MOUTH)));
                }
                if (partAlphaMap.containsKey(PartPosition.BLUSHER_COLOR)) {
                    eventMap.put("腮红颜色", String.valueOf(partAlphaMap.get(PartPosition.BLUSHER_COLOR)));
                }
                if (partAlphaMap.containsKey(PartPosition.EYE_BROW)) {
                    eventMap.put("眉毛", String.valueOf(partAlphaMap.get(PartPosition.EYE_BROW)));
                }
                if (partAlphaMap.containsKey(PartPosition.HAIR)) {
                    eventMap.put("染发", String.valueOf(partAlphaMap.get(PartPosition.HAIR)));
                }
                if (partAlphaMap.containsKey(PartPosition.EYE_SHADOW)) {
                    eventMap.put("眼影", String.valueOf(partAlphaMap.get(PartPosition.EYE_SHADOW)));
                }
                if (partAlphaMap.containsKey(PartPosition.EYE_LASH)) {
                    eventMap.put("睫毛", String.valueOf(partAlphaMap.get(PartPosition.EYE_LASH)));
                }
                if (partAlphaMap.containsKey(PartPosition.EYE_LINER)) {
                    eventMap.put("眼线", String.valueOf(partAlphaMap.get(PartPosition.EYE_LINER)));
                }
                if (partAlphaMap.containsKey(PartPosition.EYE_PUPIL)) {
                    eventMap.put("美瞳", String.valueOf(partAlphaMap.get(PartPosition.EYE_PUPIL)));
                }
            }
            // Nothing is sent when neither the theme nor any listed part added a value.
            if (eventMap.size() > 0) {
                AnalyticsAgent.logEvent("selfie_adjust_num", EventType.ACTION, eventMap);
            }
        }

        /**
         * Unlike logAdjustNum this always sends its event, and every part key is always present,
         * holding 无 where nothing was chosen.
         */
        public static void logMaterialAll(ThemeMakeupConcrete themeMakeupConcrete, MouthType mouthType,
                HashMap<PartPosition, Long> materialIdMap, boolean fromRecordingPage, boolean isOwnThemeMakeup) {
            HashMap<String, String> eventMap = new HashMap<>(32);

            if (themeMakeupConcrete != null
                    && !ThemeMakeupManager.isNoneConcrete(themeMakeupConcrete)
                    && !themeMakeupConcrete.getIsAR()) {
                eventMap.put("主题妆容", themeMakeupConcrete.getMakeupId());
                eventMap.put("是否来自HOT", themeMakeupConcrete.getIsRecommend() ? "是" : "否");
                int realTimeMakeupAlpha = themeMakeupConcrete.getRealTimeAlpha();
                int alphaForRealTimeMakeup = themeMakeupConcrete.getAlphaForRealTimeMakeup();
                // Compares the adjusted alpha with getRealTimeAlpha(): 80 against 60 gives 滑竿调高,
                // equal values give 滑竿不调, a lower value gives 滑竿调低.
                eventMap.put("妆容滑竿值", alphaForRealTimeMakeup > realTimeMakeupAlpha
                        ? "滑竿调高" : alphaForRealTimeMakeup == realTimeMakeupAlpha ? "滑竿不调" : "滑竿调低");
            } else {
                eventMap.put("主题妆容", "无");
            }
            // Uses the same checks as above with the AR test inverted, so a theme concrete is
            // logged under exactly one of 主题妆容 and 造型 and the other reads 无.
            eventMap.put("造型", themeMakeupConcrete != null
                    && !ThemeMakeupManager.isNoneConcrete(themeMakeupConcrete)
                    && themeMakeupConcrete.getIsAR() ? themeMakeupConcrete.getMakeupId() : "无");
            eventMap.put("场景", fromRecordingPage ? "拍摄" : "拍照");
            // An empty or null map writes 无 for every slot, including 唇彩样式 even when mouthType is
            // set.
            if (materialIdMap == null || materialIdMap.size() == 0) {
                eventMap.put("眼镜", "无");
                eventMap.put("耳环", "无");
                eventMap.put("头饰", "无");
                eventMap.put("唇彩色号", "无");
                eventMap.put("唇彩样式", "无");
                eventMap.put("腮红", "无");
                eventMap.put("腮红样式", "无");
                eventMap.put("眉毛", "无");
                eventMap.put("眉毛颜色", "无");
                eventMap.put("睫毛", "无");
                eventMap.put("睫毛颜色", "无");
                eventMap.put("眼线", "无");
                eventMap.put("眼线颜色", "无");
                eventMap.put("染发", "无");
                eventMap.put("眼影", "无");
                eventMap.put("美瞳", "无");
            } else {
                // One variable is reused for each lookup; a part with no entry becomes 无 and a
                // present id is written in decimal.
                Long materialId;
                materialId = materialIdMap.get(PartPosition.EYE_DECORATE);
                eventMap.put("眼镜", materialId != null ? String.valueOf(materialId) : "无");
                materialId = materialIdMap.get(PartPosition.EARDROP);
                eventMap.put("耳环", materialId != null ? String.valueOf(materialId) : "无");
                materialId = materialIdMap.get(PartPosition.HEADWEAR);
                eventMap.put("头饰", materialId != null ? String.valueOf(materialId) : "无");
                materialId = materialIdMap.get(PartPosition.MOUTH);
                eventMap.put("唇彩色号", materialId != null ? String.valueOf(materialId) : "无");
                // The lip style comes from mouthType rather than from the map.
                eventMap.put("唇彩样式", mouthType == null ? "无" : mouthType.getStaticsName());
                materialId = materialIdMap.get(PartPosition.BLUSHER_COLOR);
                eventMap.put("腮红", materialId != null ? String.valueOf(materialId) : "无");
                materialId = materialIdMap.get(PartPosition.BLUSHER);
                eventMap.put("腮红样式", materialId != null ? String.valueOf(materialId) : "无");
                materialId = materialIdMap.get(PartPosition.EYE_BROW);
                eventMap.put("眉毛", materialId != null ? String.valueOf(materialId) : "无");
                materialId = materialIdMap.get(PartPosition.EYE_BROW_COLOR);
                eventMap.put("眉毛颜色", materialId != null ? String.valueOf(materialId) : "无");
                materialId = materialIdMap.get(PartPosition.EYE_LASH);
                eventMap.put("睫毛", materialId != null ? String.valueOf(materialId) : "无");
                materialId = materialIdMap.get(PartPosition.EYE_LASH_COLOR);
                eventMap.put("睫毛颜色", materialId != null ? String.valueOf(materialId) : "无");
                materialId = materialIdMap.get(PartPosition.EYE_LINER);
                eventMap.put("眼线", materialId != null ? String.valueOf(materialId) : "无");
                materialId = materialIdMap.get(PartPosition.EYE_LINER_COLOR);
                eventMap.put("眼线颜色", materialId != null ? String.valueOf(materialId) : "无");
                materialId = materialIdMap.get(PartPosition.HAIR);
                eventMap.put("染发", materialId != null ? String.valueOf(materialId) : "无");
                materialId = materialIdMap.get(PartPosition.EYE_SHADOW);
                eventMap.put("眼影", materialId != null ? String.valueOf(materialId) : "无");
                materialId = materialIdMap.get(PartPosition.EYE_PUPIL);
                eventMap.put("美瞳", materialId != null ? String.valueOf(materialId) : "无");
            }
            eventMap.put("是否来自我的妆容", isOwnThemeMakeup ? "是" : "否");
            AnalyticsAgent.logEvent("selfie_save_material_all", EventType.ACTION, eventMap);
        }

        // 统计使用的素材个数
        public static void logMaterialUseNum(HashMap<PartPosition, Long> materialIdMap) {
            // The count is the number of entries, one per distinct PartPosition key; an empty or
            // null map sends nothing.
            if (materialIdMap == null || materialIdMap.size() == 0) {
                return;
            }
            int useMaterialNum = materialIdMap.size();
            HashMap<String, String> eventMap = new HashMap<>(1);
            eventMap.put("素材个数", String.valueOf(useMaterialNum));
            AnalyticsAgent.logEvent("selfie_materal_usenum", EventType.ACTION, eventMap);
        }

        public static void logBackClick(boolean fromRecordingPage) {
            HashMap<String, String> eventMap = new HashMap<>(1);
            eventMap.put("位置", fromRecordingPage ? "视频保存确认页" : "拍照保存确认页");
            AnalyticsAgent.logEvent("selfie_back_click", EventType.ACTION, eventMap);
        }

    }

    class FaceAnalysisEvents {

        public static void logFaceAnalysisShow() {
            AnalyticsAgent.logEvent("camera_editor_face_analysis", EventType.ACTION);
        }

        /**
         * Both buttons share the camera_editor_face_analysis_click event and differ only in the
         * 按键点击 value.
         */
        public static void logFaceAnalysisGo() {
            HashMap<String, String> eventMap = new HashMap<>(1);
            eventMap.put("按键点击", "前往检测");
            AnalyticsAgent.logEvent("camera_editor_face_analysis_click", EventType.ACTION, eventMap);
        }

        public static void logFaceAnalysisLater() {
            HashMap<String, String> eventMap = new HashMap<>(1);
            eventMap.put("按键点击", "稍后");
            AnalyticsAgent.logEvent("camera_editor_face_analysis_click", EventType.ACTION, eventMap);
        }

    }

}
