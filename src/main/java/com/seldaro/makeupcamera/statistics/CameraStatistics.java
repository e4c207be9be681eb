/*
 * Builds and sends analytics events about taking photos and the number of faces in a shot. Each
 * capture method is a TakeType constant that carries its event label. Both photo entry points feed
 * one private builder. That builder fills a string map from its arguments and from current
 * CameraPrefs values (flash, front fill light, quick capture), then logs it as "camera_phototaken"
 * and writes it to the debug log. A separate class logs the face count as "camera_face_num".
 */
package com.seldaro.makeupcamera.statistics;

import android.text.TextUtils;

import com.seldaro.library.analytics.AnalyticsAgent;
import com.seldaro.library.analytics.EventType;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupcamera.util.CameraPrefs;
import com.seldaro.makeupcamera.util.CamProperty;

import java.util.HashMap;

import unnamed.SqlHelper;

/**
 * Classes and enums declared inside an interface are implicitly public and static, so callers use
 * them as CameraStatistics.PhotoTakenStatistics and so on, with no implementing class.
 */
public interface CameraStatistics {

	/**
	 * 拍照方式（点击拍照按钮拍摄、音量键拍摄、触屏拍摄等）
	 * 
	 */
	public enum TakeType {
		/**
		 * Each constant holds the label stored under the capture-method key of the photo event.
		 */
		BUTTON("点击拍照按钮拍摄"),
		TOUCH_SCREEN("触屏拍摄"),
		VOLUME_KEY("音量键拍摄"),MAKEUP_BUTTON("点击非妆容栏拍照键拍照"),
		MAKEUP_PANEL_BUTTON("点击妆容栏拍照键拍照");

		private String mMTStatisticsValue;

		TakeType(String MTStatisticsValue) {
			mMTStatisticsValue = MTStatisticsValue;
		}

		public String getMTStatisticsValue() {
			return mMTStatisticsValue;
		}
	}
	
	/**
     * 拍照相关事件统计
     * 
     */
    class PhotoTakenStatistics{
        
        /**
         * 统计拍照
         */
        public static void logTakePhoto(final boolean rearCamera,
                                        final TakeType takeType, 
                                        final CamProperty.DelayMode delayMode,
                                        final int proRay,
                                        final CamProperty.PreviewRatio photoSizeRatio) {

            // This entry uses a fixed entrance label. Passing originModel false adds the "原图"
            // entry, and passing realtimeBeauty null leaves the realtime key out.
            logPhotoTakenEvent("高级美妆",rearCamera,takeType,delayMode,proRay,photoSizeRatio,false,null);
        }

        private static void logPhotoTakenEvent(String entrance,
                                               boolean rearCamera,
                                               TakeType takeType,
                                               CamProperty.DelayMode delayMode,
                                               int proRay,
                                               CamProperty.PreviewRatio photoSizeRatio, boolean originModel, Boolean realtimeBeauty){
            HashMap<String, String> map = SqlHelper.newHashMap(11,"拍照入口",entrance);
            map.put("拍照方式", takeType.getMTStatisticsValue());
            map.put("延时", delayMode.statisticsValue);
            // A negative proRay leaves the light key out. 2 maps to the raised label, 1 to the
            // lowered label, and any other value, such as 0 or 3, to unchanged.
            if (proRay >= 0) {
                map.put("光线调整", proRay == 2 ? "调高"
                        : (proRay == 1 ? "调低" : "不变"));
            }
            // Rear camera: a flash entry is added only for LIGHT or CLOSE, so other modes leave no
            // flash key. The front camera always records fill light as on or off.
            if (rearCamera) {
                map.put("摄像头", "后置"); 
                String flashMode = null;
                CamProperty.FlashMode mode = CameraPrefs.getSelfFlashMode();
                if (mode == CamProperty.FlashMode.LIGHT) {
                    flashMode = "后置闪光常亮";  
                } else if (mode == CamProperty.FlashMode.CLOSE) {
                    flashMode = "后置闪光关";  
                }
                if(flashMode != null){
                    map.put("闪光灯", flashMode);
                }
            } else {
                map.put("摄像头", "前置"); 
                String flashMode = null;
                if (CameraPrefs.isNeedFillLight()) {
                    flashMode = "前置补光开启"; 
                } else {
                    flashMode = "前置补光关闭";
                }
                map.put("闪光灯", flashMode);
            }
            map.put("快速拍照", CameraPrefs.isCameraQuick() ? "开" : "关");
            map.put("拍照分辨率", photoSizeRatio.getStatisticsValue());
            // realtimeBeauty is a nullable Boolean. It is unboxed only after the null check, and
            // null leaves the key out.
            if(realtimeBeauty != null) {
                map.put("实时妆容开关", realtimeBeauty ? "开" : "关");
            }
            // The "原图" entry is added only when originModel is false.
            if(!originModel) {
                map.put("原图", "原图");
            }
            AnalyticsAgent.logEvent("camera_phototaken",EventType.ACTION, map);
            Debug.debug("dev",map.toString());
        }

        /**
         * 统计拍照
         */
        public static void logTakePhotoFrom(final boolean rearCamera,
                                        final TakeType takeType,
                                        final CamProperty.DelayMode delayMode,
                                        final int proRay,
                                        final CamProperty.PreviewRatio photoSizeRatio, final boolean originModel, final boolean realtimeBeauty,String from) {
            // "MAIN_TO_SELFIE" becomes the home-page label, and null or empty becomes the "other"
            // label. Any other string is passed on unchanged as the entrance.
            if ("MAIN_TO_SELFIE".equals(from)) {
                from = "首页";
            }else if(TextUtils.isEmpty(from)){
                from = "其他";
            }
            // The primitive realtimeBeauty is boxed here, so events from this path always include
            // the realtime key.
            logPhotoTakenEvent(from,rearCamera,takeType,delayMode,proRay,photoSizeRatio,originModel,realtimeBeauty);
        }
    }

    class FaceNumStatistics {
        public static void logFaceNum(final int faceNum) {
            HashMap<String, String> map = new HashMap<String, String>(1);
            // The count is stored as its decimal string, for example 2 becomes "2".
            map.put("拍照人脸数", "" + faceNum);

            AnalyticsAgent.logEvent("camera_face_num", EventType.ACTION, map);
        }
    }
}
