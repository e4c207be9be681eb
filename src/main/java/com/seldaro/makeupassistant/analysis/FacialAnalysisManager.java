/*
 * Runs the local checks on a front and back face photo and collects per-scan results that
 * exportResults serializes into one JSON object. It also holds the assistant report and the native
 * skin result, loaded from files on disk and from the remote report API, and saves new ones back
 * to disk. The build methods turn the held report into the facial, skin and makeup beans the
 * report screens use. Everything goes through one shared instance from getInstance, so the
 * per-scan map, the report and the paths are common to all callers until clearResults or reset
 * empties them.
 */
package com.seldaro.makeupassistant.analysis;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.seldaro.core.types.FaceData;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.bitmap.BitmapUtil;
import com.seldaro.library.util.system.ResourceUtils;
import com.seldaro.makeupaccount.manager.AccountManager;
import com.seldaro.makeupassistant.analysis2.FaceAnalyzer;
import com.seldaro.makeupassistant.analysis2.FilePaths;
import com.seldaro.makeupassistant.bean.AnalysisNativeResult;
import com.seldaro.makeupassistant.bean.ReportExtendBean;
import com.seldaro.makeupassistant.bean.SkinAnalysisNativeResult;
import com.seldaro.makeupassistant.bean.result.AssistantAnalysisResult;
import com.seldaro.makeupassistant.bean.result.DimensionResult;
import com.seldaro.makeupassistant.bean.result.FacialReportBean;
import com.seldaro.makeupassistant.bean.result.MakeupReportBean;
import com.seldaro.makeupassistant.bean.result.SkinReportBean;
import com.seldaro.makeupassistant.bean.result.makeup.BaseMakeupResult;
import com.seldaro.makeupassistant.bean.result.makeup.BasePartResult;
import com.seldaro.makeupassistant.bean.result.makeup.FacePartResult;
import com.seldaro.makeupassistant.bean.result.makeup.MakeupReportResult;
import com.seldaro.makeupassistant.bean.result.makeup.SkinPartBean;
import com.seldaro.makeupassistant.bean.result.makeup.SkinPartResult;
import com.seldaro.makeupassistant.bean.result.skin.SkinPartEnum;
import com.seldaro.makeupassistant.bean.result.skin.SkinReportResult;
import com.seldaro.makeupassistant.report.model.Dimension;
import com.seldaro.makeupassistant.skinapi.SkinAnalysisApi;
import com.seldaro.makeupcore.net.callback.JsonResponseCallback;
import com.seldaro.makeupcore.util.ExecutorUtil;
import com.seldaro.makeupcore.util.JsonUtils;
import com.seldaro.makeupcore.util.ListUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonObject;
import unnamed.StringResIds;
import com.google.gson.reflect.TypeToken;

public class FacialAnalysisManager {
    /**
     * Per-scan results keyed by position name. Filled by putAnalysisResult, read back by
     * getAnalysisResult and exportResults, and emptied at the start of each analyzeImages call.
     */
    private ConcurrentHashMap<String, AnalysisNativeResult> analysisResults = new ConcurrentHashMap<>();
    /**
     * Native skin result restored from the data file named in the report's extend_data, or set
     * directly through setSkinResult.
     */
    private SkinAnalysisNativeResult skinResult = null;
    /**
     * The last result written to disk by saveSkinResult, kept separately from skinResult.
     */
    private SkinAnalysisNativeResult cachedSkinResult = null;
    private String reportPath = null;
    /**
     * Path of the JSON file most recently written by saveSkinResult. analyzeImages stores its file
     * name as the report's data entry.
     */
    private String featurePath = null;
    /**
     * The report every build method reads. It is set only from a local file or from a successful
     * save with a non-empty report id.
     */
    private AssistantAnalysisResult assistantResult = null;

    public static FacialAnalysisManager getInstance() {
        return FacialAnalysisManagerHolder.getInstance();
    }

    /**
     * onError receives 1 when either bitmap is unusable, 2 when a photo shows no face, and 3 when
     * it shows more than one face.
     */
    public interface AnalysisCallback {
        void onSuccess();

        void onError(int code);
    }

    /**
     * Checks run in order: both bitmaps, then the front face count, then the back count. The first
     * failure reports its code and returns, so success means exactly one face was found in each
     * photo. The callback may be null, and then results are only stored.
     */
    public static void analyzeImages(final Bitmap frontImage, final Bitmap backImage, AnalysisCallback callback) {
        if (!BitmapUtil.isUsable(frontImage) || !BitmapUtil.isUsable(backImage)) {
            if (callback != null) {
                callback.onError(1);
            }
            return;
        }

        // Cleared before detection starts, so a failed check leaves no entries from an earlier
        // scan for exportResults to pick up.
        FacialAnalysisManager.getInstance().clearResults();

        //正面人脸检测
        int quickFrontFaceCount = FaceAnalyzer.detectFaceCount(frontImage);
        // For example, a count of 0 gives code 2 and a count of 2 gives code 3; only a count of
        // exactly 1 reaches the back-photo check.
        if (quickFrontFaceCount < 1) {
            if (callback != null) {
                callback.onError(2);
            }
            return;
        } else if (quickFrontFaceCount > 1) {
            if (callback != null) {
                callback.onError(3);
            }
            return;
        }

        //背面人脸检测
        int quickBackFaceCount = FaceAnalyzer.detectFaceAndSkin(backImage);
        // The back photo goes through detectFaceAndSkin instead of detectFaceCount, but its count
        // maps to the same codes 2 and 3.
        if (quickBackFaceCount < 1) {
            if (callback != null) {
                callback.onError(2);
            }
            return;
        } else if (quickBackFaceCount > 1) {
            if (callback != null) {
                callback.onError(3);
            }
            return;
        }

        // Records only file names, not full paths. The data name comes from whatever featurePath
        // saveSkinResult last set, so that save must happen before this call for the entry to
        // point at the current scan's skin data.
        ReportExtendBean reportExtendBean = new ReportExtendBean();
        reportExtendBean.setBack(FilePaths.getFileName(FaceImageStore.getInstance().getBackPath()));
        reportExtendBean.setFront(FilePaths.getFileName(FaceImageStore.getInstance().getFrontPath()));
        reportExtendBean.setData(FilePaths.getFileName(FacialAnalysisManager.getInstance().getFeaturePath()));

        AnalysisNativeResult extend = new AnalysisNativeResult();
        extend.setPosition("extend_data");
        extend.setResult(reportExtendBean);
        // Stored under the same key as its own position, so exportResults writes it as the
        // "extend_data" member.
        FacialAnalysisManager.getInstance().putAnalysisResult("extend_data", extend);

        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Reads the saved report file. An empty file or a failed parse returns early and leaves the
     * existing report and skin result untouched.
     */
    private void loadLocalResult() {
        String json = FilePaths.readData(FilePaths.getReportPath());
        if (TextUtils.isEmpty(json)) {
            return;
        }
        AssistantAnalysisResult analysisResult = JsonUtils.parseObject(json, AssistantAnalysisResult.class);
        if (analysisResult == null) {
            return;
        }
        assistantResult = analysisResult;
        parseSkinExt(analysisResult);
        // Runs after assistantResult is set, because the skin data file is located through the
        // report's extend_data names.
        restoreSkinResult(assistantResult);
    }

    /**
     * Turns each skin report's raw ext_data JSON into the typed model for its part, so reports
     * from disk and from the server both carry parsed extension data. Part keys with no matching
     * case are left as they are.
     */
    private void parseSkinExt(AssistantAnalysisResult result) {
        List<SkinReportResult> skinReportResults = result.getSkin_report();
        if (ListUtils.isNullOrEmpty(skinReportResults)) {
            return;
        }
        for (SkinReportResult skinReportResult : skinReportResults) {
            String json = skinReportResult.getExt_data().toString();
            // The report's string key picks the part, and the part decides how ext_data is parsed.
            SkinPartEnum skinPartEnum = SkinPartEnum.getPartName(skinReportResult.getKey());
            switch (skinPartEnum) {
                // Pore, spot, acne and blackhead data are read straight from the JSON tree as a
                // list of strings and wrapped in the part's own holder object.
                case PORE:
                    SkinReportResult.Pore pore = new SkinReportResult.Pore();
                    pore.setData(JsonUtils.fromJsonTree(skinReportResult.getExt_data(), new TypeToken<List<String>>() {
                    }.getType()));
                    skinReportResult.setPoreExtData(pore);
                    break;
                // Dark circle and wrinkle data are parsed from the JSON text as lists of objects,
                // not wrapped in a holder.
                case DARK_CIRCLE:
                    List<SkinReportResult.DarkCircle> list = JsonUtils.parseList(json, SkinReportResult.DarkCircle.class);
                    skinReportResult.setDarkCircleExtData(list);
                    break;
                case WRINKLE:
                    List<SkinReportResult.Wrinkle> wrinkle = JsonUtils.parseList(json, SkinReportResult.Wrinkle.class);
                    skinReportResult.setWrinkleExtData(wrinkle);
                    break;
                case SPOT:
                    SkinReportResult.Spot spot = new SkinReportResult.Spot();
                    spot.setData(JsonUtils.fromJsonTree(skinReportResult.getExt_data(), new TypeToken<List<String>>() {
                    }.getType()));
                    skinReportResult.setSpotExtData(spot);
                    break;
                case ACNE:
                    SkinReportResult.Acne acne = new SkinReportResult.Acne();
                    acne.setData(JsonUtils.fromJsonTree(skinReportResult.getExt_data(), new TypeToken<List<String>>() {
                    }.getType()));
                    skinReportResult.setAcneExtData(acne);
                    break;
                case BLACKHEAD:
                    SkinReportResult.BlackHead blackHead = new SkinReportResult.BlackHead();
                    blackHead.setData(JsonUtils.fromJsonTree(skinReportResult.getExt_data(), new TypeToken<List<String>>() {
                    }.getType()));
                    skinReportResult.setBlackHeadExtData(blackHead);
                    break;
                // Skin quality is a single object, not a list.
                case QUALITY:
                    SkinReportResult.SkinQuality skinQuality = JsonUtils.parseObject(json, SkinReportResult.SkinQuality.class);
                    skinReportResult.setSkinQualityExtData(skinQuality);
                    break;
            }
        }
    }

    /**
     * Loads the native skin result from the file whose name the report's extend_data.data holds. A
     * missing extend_data, an empty file or a failed parse each keep the current skinResult.
     */
    private void restoreSkinResult(AssistantAnalysisResult analysisResult) {
        ReportExtendBean extendResult = analysisResult.getExtend_data();
        if (extendResult == null) {
            return;
        }
        String json = FilePaths.readData(FilePaths.getDataPath(extendResult.getData()));
        if (TextUtils.isEmpty(json)) {
            return;
        }

        SkinAnalysisNativeResult nativeResult = JsonUtils.parseObject(json, SkinAnalysisNativeResult.class);
        if (nativeResult == null) {
            return;
        }

        this.skinResult = nativeResult;
    }

    /**
     * Skipped when no user is signed in. Otherwise the response is handled in the callback, after
     * this method has returned.
     */
    private void fetchRemoteResult() {
        if (AccountManager.getCurrentUser() == null) {
            return;
        }

        new SkinAnalysisApi().requestReport(new JsonResponseCallback<AssistantAnalysisResult>() {
            @Override
            public void onSuccess(AssistantAnalysisResult analysisResult) {
                super.onSuccess(analysisResult);
                // Saving first makes the fetched report the current one and writes it to the
                // report file, and only then is the skin data it names restored.
                FacialAnalysisManager.this.saveAssistantResult(analysisResult);
                restoreSkinResult(analysisResult);
            }
        });
    }

    public AnalysisNativeResult getAnalysisResult(String position) {
        return analysisResults.get(position);
    }

    /**
     * A null result is ignored. Otherwise the result is serialized and written to a fresh path,
     * and both the result and that path are kept for analyzeImages. skinResult is not changed
     * here.
     */
    public void saveSkinResult(SkinAnalysisNativeResult result) {
        if (result != null) {
            String json = JsonUtils.toJson(result);
            Debug.debug("Debug_Facial_Feature", json);
            // A new path on each call means repeated saves do not overwrite each other, and
            // featurePath always names the latest file.
            String jsonPath = FilePaths.newJsonPath();
            FilePaths.saveData(json, jsonPath);
            cachedSkinResult = result;
            featurePath = jsonPath;
        }
    }

    /**
     * A report without a report id is rejected, and the previous report stays current. Accepted
     * reports go to the same report path that loadLocalResult reads, and are then given typed skin
     * extension data.
     */
    public void saveAssistantResult(AssistantAnalysisResult result) {
        if (result == null || TextUtils.isEmpty(result.getReport_id())) {
            return;
        }
        String json = JsonUtils.toJson(result);
        Debug.debug("Debug_Facial_Feature", json);
        FilePaths.saveData(json, FilePaths.getReportPath());
        parseSkinExt(result);
        assistantResult = result;
    }

    /**
     * Empty keys and null results are ignored. A second result under the same position replaces
     * the first.
     */
    public void putAnalysisResult(String position, AnalysisNativeResult result) {
        if (TextUtils.isEmpty(position) || result == null) {
            return;
        }

        analysisResults.put(position, result);
    }

    /**
     * Builds one JSON object with a member per stored result. An empty map gives an empty object
     * rather than null.
     */
    public String exportResults() {
        JsonObject json = new JsonObject();
        ConcurrentHashMap<String, AnalysisNativeResult> results = analysisResults;
        if (results != null && !results.isEmpty()) {
            Set<Map.Entry<String, AnalysisNativeResult>> set = results.entrySet();
            for (Map.Entry<String, AnalysisNativeResult> entry : set) {
                AnalysisNativeResult resultItem = entry.getValue();
                Debug.debug("Debug_Facial_Feature", resultItem.toString());
                // The member name comes from the result's own position field, not from the map
                // key. Two entries with the same position collapse into one member, and the later
                // one added wins.
                json.add(resultItem.getPosition(), JsonUtils.toJsonTree(resultItem.getResult()));
            }
        }
        String jsonString = JsonUtils.toJson(json);
        Debug.debug("Debug_Facial_Feature", jsonString);
        return jsonString;
    }

    public void setSkinResult(SkinAnalysisNativeResult skinResult) {
        this.skinResult = skinResult;
    }

    public void setReportPath(String path) {
        this.reportPath = path;
    }

    /**
     * Both steps run inside one Runnable handed to ExecutorUtil.execute3, so the local report is
     * loaded before the remote request is sent. A later remote success then replaces it.
     */
    public void loadAllAsync() {
        ExecutorUtil.execute3(new Runnable() {
            @Override
            public void run() {
                loadLocalResult();
                fetchRemoteResult();
            }
        });
    }

    public String getFeaturePath() {
        return featurePath;
    }

    public SkinAnalysisNativeResult getSkinResult() {
        return skinResult;
    }

    /**
     * Empties only the per-scan map. The report, the skin results and the paths stay until reset
     * is called.
     */
    public void clearResults() {
        if (analysisResults != null) {
            analysisResults.clear();
        }
    }

    /**
     * Returns the manager to its empty state. The build methods then give null or beans without
     * content, and getGender gives UNDEFINE_GENDER.
     */
    public void reset() {
        clearResults();
        assistantResult = null;
        skinResult = null;
        reportPath = null;
        featurePath = null;
        cachedSkinResult = null;
    }

    /**
     * Also true when no report is loaded, not only when the skin report list is null or empty.
     */
    public boolean hasNoSkinReport() {
        if (assistantResult != null) {
            return ListUtils.isNullOrEmpty(assistantResult.getSkin_report());
        }
        return true;
    }

    public AssistantAnalysisResult getAssistantResult() {
        return assistantResult;
    }

    /**
     * Returns null without a report. Otherwise it fills the report id, skin level, skin type, one
     * tag per facial part and six dimension scores, and leaves out any section the report lacks.
     */
    public FacialReportBean buildFacialReport() {
        if (assistantResult == null) {
            return null;
        }
        FacialReportBean facialReportBean = new FacialReportBean();
        facialReportBean.setReportId(assistantResult.getReport_id());
        MakeupReportResult makeupReportResult = assistantResult.getMakeup_report();
        if (makeupReportResult != null) {
            facialReportBean.setSkinLevel(makeupReportResult.getSkin_level());

            SkinPartResult skinPartResult = makeupReportResult.getConcealer();
            if (skinPartResult != null) {
                facialReportBean.setSkinType(skinPartResult.getSkin_quality());
            }

            // Each part adds its first tag, or an empty string when it has no tags, so a part
            // without tags keeps its slot. Parts missing from the report add nothing.
            List<String> data = new ArrayList<>();
            FacePartResult faceResult = makeupReportResult.getFace();
            if (faceResult != null) {
                List<String> tags = faceResult.getTags();
                data.add(ListUtils.isNullOrEmpty(tags) ? "" : tags.get(0));
                List<String> nose_tags = faceResult.getNose_tags();
                data.add(ListUtils.isNullOrEmpty(nose_tags) ? "" : nose_tags.get(0));
            }
            BasePartResult lipResult = makeupReportResult.getLip();
            if (lipResult != null) {
                List<String> tags = lipResult.getTags();
                data.add(ListUtils.isNullOrEmpty(tags) ? "" : tags.get(0));
            }
            BasePartResult eyeBrowResult = makeupReportResult.getEyebrow();
            if (eyeBrowResult != null) {
                List<String> tags = eyeBrowResult.getTags();
                // This inserts at index 1, or at the end when fewer elements exist yet.
                data.add(Math.min(1, data.size()), ListUtils.isNullOrEmpty(tags) ? "" : tags.get(0));
            }
            // Eyebrow and then eye are inserted at index 1. With every part present the order
            // becomes face, eye, eyebrow, nose, lip. With only eyebrow and eye present it becomes
            // eyebrow, eye, because the first insert goes at min(1, 0) = 0.
            BasePartResult eyeResult = makeupReportResult.getEye();
            if (eyeResult != null) {
                List<String> tags = eyeResult.getTags();
                data.add(Math.min(1, data.size()), ListUtils.isNullOrEmpty(tags) ? "" : tags.get(0));
            }
            facialReportBean.setFacialPart(data);
        }
        DimensionResult dimensionResult = assistantResult.getDiagram();
        // A LinkedHashMap keeps the six dimensions in insertion order, and both branches insert
        // the same keys in the same order.
        LinkedHashMap<String, Float> dimensionData = new LinkedHashMap<>(6);

        if (dimensionResult != null) {
            dimensionData.put(Dimension.blood_circulation.getName(), dimensionResult.getBlood_circulation());
            dimensionData.put(Dimension.saccharification.getName(), dimensionResult.getSaccharification());
            dimensionData.put(Dimension.actinic_force.getName(), dimensionResult.getActinic_force());
            dimensionData.put(Dimension.water_retention.getName(), dimensionResult.getWater_retention());
            dimensionData.put(Dimension.sun_damage_resistance.getName(), dimensionResult.getSun_damage_resistance());
            dimensionData.put(Dimension.acne.getName(), dimensionResult.getAcne());
        } else {
            dimensionData.put(Dimension.blood_circulation.getName(), 0f);
            dimensionData.put(Dimension.saccharification.getName(), 0f);
            dimensionData.put(Dimension.actinic_force.getName(), 0f);
            dimensionData.put(Dimension.water_retention.getName(), 0f);
            dimensionData.put(Dimension.sun_damage_resistance.getName(), 0f);
            dimensionData.put(Dimension.acne.getName(), 0f);
        }
        facialReportBean.setDimensionData(dimensionData);
        return facialReportBean;
    }

    /**
     * Always returns a bean. It stays empty when no report is loaded.
     */
    public SkinReportBean buildSkinReport() {
        SkinReportBean skinReportBean = new SkinReportBean();
        if (assistantResult != null) {
            skinReportBean.setTime(assistantResult.getTime());
            skinReportBean.setSkin_report(assistantResult.getSkin_report());
            // The skin part is taken from makeup_report only when that section is present.
            if (assistantResult.getMakeup_report() != null) {
                skinReportBean.setSkinPartResult(assistantResult.getMakeup_report().getConcealer());
            }
            // Because getGender maps every sex value except 1 to FEMALE, this flag is true for any
            // loaded report whose sex is not 1.
            skinReportBean.setFemale(getGender() == FaceData.MTGender.FEMALE);
        }
        return skinReportBean;
    }

    /**
     * Always returns a bean. Its part list comes from buildPartResults and is null when the report
     * has no makeup section.
     */
    public MakeupReportBean buildMakeupReport() {
        MakeupReportBean makeupReportBean = new MakeupReportBean();
        if (assistantResult != null) {
            makeupReportBean.setTime(assistantResult.getTime());
            makeupReportBean.setMakeupReportData(buildPartResults());

            if (assistantResult != null) {
                makeupReportBean.setFemale(getGender() == FaceData.MTGender.FEMALE);
            }
        }
        return makeupReportBean;

    }

    /**
     * Returns null when no report or no makeup section exists. Otherwise it lists eye, lip,
     * eyebrow and face in that order, skipping absent parts, and each part gets its display names
     * from string resources.
     */
    public List<BasePartResult> buildPartResults() {
        List<BasePartResult> list = null;
        if (assistantResult != null) {
            MakeupReportResult makeupReportResult = assistantResult.getMakeup_report();
            if (makeupReportResult == null) return null;
            list = new ArrayList<>();

            //眼
            BasePartResult basePartResult = makeupReportResult.getEye();
            if (basePartResult != null) {
                basePartResult.setPartName(ResourceUtils.getString2(StringResIds.makeup_report_part_eye));
                basePartResult.setPartTitleName(ResourceUtils.getString2(StringResIds.makeup_report_eye_analysis_title));
                list.add(basePartResult);
            }

            //唇
            basePartResult = makeupReportResult.getLip();
            if (basePartResult != null) {
                basePartResult.setPartName(ResourceUtils.getString2(StringResIds.makeup_report_part_lip));
                basePartResult.setPartTitleName(ResourceUtils.getString2(StringResIds.makeup_report_mouth_analysis_title));
                list.add(basePartResult);
            }

            //眉毛
            basePartResult = makeupReportResult.getEyebrow();
            if (basePartResult != null) {
                basePartResult.setPartName(ResourceUtils.getString2(StringResIds.makeup_report_part_eyebrow));
                basePartResult.setPartTitleName(ResourceUtils.getString2(StringResIds.makeup_report_eyebrow_analysis_title));
                list.add(basePartResult);
            }

            //面部
            basePartResult = makeupReportResult.getFace();
            if (basePartResult != null) {
                basePartResult.setPartName(ResourceUtils.getString2(StringResIds.makeup_report_part_face));
                basePartResult.setPartTitleName(ResourceUtils.getString2(StringResIds.makeup_report_face_analysis_title));
                list.add(basePartResult);
            }


            //皮肤
            SkinPartResult skinPartResult = makeupReportResult.getConcealer();

            // The skin entry is always created, even when neither concealer nor base makeup data
            // exists, and it then carries only its names.
            SkinPartBean skinPartBean = new SkinPartBean();
            skinPartBean.setPartName(ResourceUtils.getString2(StringResIds.makeup_report_part_skin));
            skinPartBean.setPartTitleName(ResourceUtils.getString2(StringResIds.makeup_report_skin_analysis_title));

            if (skinPartResult != null) {
                skinPartBean.setSkinPart(skinPartResult);
            }

            BaseMakeupResult makeupResult = makeupReportResult.getBase_makeup();
            if (makeupResult != null) {
                skinPartBean.setBaseMakeupPart(makeupResult);
            }
            // Added last, so a report with a makeup section always yields at least one entry.
            list.add(skinPartBean);
        }
        return list;
    }

    /**
     * A sex of 1 means MALE, and every other value, including 0, means FEMALE. Only a missing
     * report gives UNDEFINE_GENDER.
     */
    public FaceData.MTGender getGender() {
        if (assistantResult == null) {
            return FaceData.MTGender.UNDEFINE_GENDER;
        } else {
            return assistantResult.getSex() == 1 ? FaceData.MTGender.MALE : FaceData.MTGender.FEMALE;
        }
    }

    public SkinAnalysisNativeResult getCachedSkinResult() {
        return cachedSkinResult;
    }

    /**
     * The single instance is created when this holder class is first loaded by a getInstance call,
     * and class initialization makes that creation happen once.
     */
    public static class FacialAnalysisManagerHolder {
        private static final FacialAnalysisManager instance = new FacialAnalysisManager();

        public static FacialAnalysisManager getInstance() {
            return instance;
        }
    }
}
