/*
 * Sends assistant analytics events through AnalyticsAgent, each method building a small string map
 * of parameters and logging it under a fixed event name. Product events map the product's category
 * to one of four makeup parts and drop products in other categories, except the try-on click,
 * which still logs. Two static maps shared by all callers keep sku-show events from repeating:
 * recordSkuShow adds each shown product to a pending map, commitPendingProducts moves those into
 * the active map that later shows are checked against, and clearProducts empties both. The face
 * and skin result events read the current analysis results from the FacialAnalysisManager
 * singleton and fill absent values with defaults.
 */
package com.seldaro.makeupassistant.analysis2;

import com.seldaro.library.analytics.AnalyticsAgent;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupassistant.analysis.FacialAnalysisManager;
import com.seldaro.makeupassistant.bean.AnalysisMaterialProduct;
import com.seldaro.makeupassistant.bean.AnalysisNativeResult;
import com.seldaro.makeupassistant.bean.NumberCountBean;
import com.seldaro.makeupassistant.bean.PandaEyeBean;
import com.seldaro.makeupassistant.bean.result.FacialReportBean;
import com.seldaro.makeupassistant.bean.result.SkinReportBean;
import com.seldaro.makeupassistant.bean.result.makeup.SkinPartResult;
import com.seldaro.makeupassistant.bean.wrinkle.ServerWrikleBean;
import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupcore.util.NumberParseUtils;
import com.seldaro.makeupeditor.configuration.PartPosition;

import java.util.HashMap;
import java.util.List;

import unnamed.SqlHelper;

public class AssistantStatistics {

    /**
     * 已经生效的收到的product
     */
    private static HashMap<String, AnalysisMaterialProduct> activeProducts = new HashMap<>(8);
    /**
     * 准备生效的product
     */
    private static HashMap<String, AnalysisMaterialProduct> pendingProducts = new HashMap<>(8);

    /**
     * 触发ai_start
     */
    public static void recordAiStart() {
        AnalyticsAgent.logEvent("ai_start");
    }

    /**
     * 推荐产品显示
     */
    public static void recordSkuShow(AnalysisMaterialProduct latestProduct) {
        // A null product logs nothing and changes neither map.
        if (latestProduct == null) {
            return;
        }
        // Only the active map is checked, so showing the same product twice before a commit logs
        // both times and the second put just replaces the pending entry.
        if(activeProducts.containsKey(latestProduct.getPro_uuid())){
            //已经包含在active product，那么就不记录sku show了，因为之前已经记录过，避免记录两次
            return;
        }

        HashMap<String, String> map = new HashMap<>(1);
        // The category id string is parsed with NumberParseUtils.parseIntOrZero and mapped to a
        // PartPosition; only lips, brows, blusher and eye shadow give a parameter, keyed by the
        // part's Chinese name with the product id as value.
        PartPosition partPosition = PartPosition.get(NumberParseUtils.parseIntOrZero(latestProduct.getCategory_id()));
        if (partPosition == PartPosition.MOUTH) {
            map.put("口红", latestProduct.getProduct_id());
        } else if (partPosition == PartPosition.EYE_BROW) {
            map.put("眉毛", latestProduct.getProduct_id());
        } else if (partPosition == PartPosition.BLUSHER) {
            map.put("腮红", latestProduct.getProduct_id());
        } else if (partPosition == PartPosition.EYE_SHADOW) {
            map.put("眼影", latestProduct.getProduct_id());
        }
        // A product in any other category is neither logged nor added to pending, so it never
        // becomes active.
        if (map.isEmpty()) {
            return;
        }
        AnalyticsAgent.logEvent("ai_skushow", map);
        //记录sku show之后，把该产品加入到pending列表里
        pendingProducts.put(latestProduct.getPro_uuid(), latestProduct);
    }

    /**
     * AI美妆管家入口打点
     *
     * @param from     入口
     * @param position 协议位置（小于0时不记录）
     */
    public static void recordButlerEntry(String from, int position) {
        // The map starts with the entry key; the agreement position is added only when it is zero
        // or more, so position 3 adds "3" while -1 leaves the key out.
        HashMap<String, String> map = SqlHelper.createMap(2, "入口", from);
        if (position >= 0) {
            map.put("协议位置", String.valueOf(position));
        }
        AnalyticsAgent.logEvent("ai_mzgj", map);
    }

    /**
     * 人脸分析结果页入口打点
     *
     * @param fromTab true：对话框tab，false：对话框内
     */
    public static void recordFaceResultEntry(boolean fromTab) {
        // The entry value is one of two fixed strings chosen by fromTab.
        HashMap<String, String> map = new HashMap<>(1);
        map.put("入口", fromTab ? "对话框tab" : "对话框内");
        AnalyticsAgent.logEvent("ai_faceresult", map);
    }

    /**
     * 系统原因识别失败打点
     */
    public static void recordFairFailureSystem() {
        // Shares the ai_fair event name with recordFairFailureUserExit; the two differ only in the
        // failure-reason value, and both pass the event name to Debug.debug under the same tag.
        Debug.debug("AssistantHomeStatisticsUtils", "ai_fair");
        HashMap<String, String> map = new HashMap<>(1);
        map.put("失败原因", "系统原因");
        AnalyticsAgent.logEvent("ai_fair", map);
    }


    /**
     * 推荐产品点击
     */
    public static void recordSkuClick(AnalysisMaterialProduct latestProduct) {
        // Uses the same category mapping as recordSkuShow but has no duplicate check and does not
        // touch the pending or active maps, so every click on a supported category is logged.
        if (latestProduct == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>(1);
        PartPosition partPosition = PartPosition.get(NumberParseUtils.parseIntOrZero(latestProduct.getCategory_id()));
        if (partPosition == PartPosition.MOUTH) {
            map.put("口红", latestProduct.getProduct_id());
        } else if (partPosition == PartPosition.EYE_BROW) {
            map.put("眉毛", latestProduct.getProduct_id());
        } else if (partPosition == PartPosition.BLUSHER) {
            map.put("腮红", latestProduct.getProduct_id());
        } else if (partPosition == PartPosition.EYE_SHADOW) {
            map.put("眼影", latestProduct.getProduct_id());
        }
        if (map.isEmpty()) {
            return;
        }
        AnalyticsAgent.logEvent("ai_skuclick", map);
    }

    /**
     * 用户主动退出时打点
     */
    public static void recordFairFailureUserExit() {
        Debug.debug("AssistantHomeStatisticsUtils", "ai_fair");
        HashMap<String, String> map = new HashMap<>(1);
        map.put("失败原因", "用户主动退出");
        AnalyticsAgent.logEvent("ai_fair", map);
    }

    /**
     * 用户点击立即试妆
     */
    public static void recordTryOnNowClick(AnalysisMaterialProduct latestProduct) {
        if (latestProduct == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>(3);
        // Unlike the show and click events, an unsupported category still logs: the category key
        // is simply absent, while the source and product id are always set. Brows are reported
        // here as 眉笔 rather than the 眉毛 used by the show and click events.
        PartPosition partPosition = PartPosition.get(NumberParseUtils.parseIntOrZero(latestProduct.getCategory_id()));
        // 品类 string 口红 眉笔 腮红 眼影
        if (partPosition == PartPosition.MOUTH) {
            map.put("品类", "口红");
        } else if (partPosition == PartPosition.EYE_BROW) {
            map.put("品类", "眉笔");
        } else if (partPosition == PartPosition.BLUSHER) {
            map.put("品类", "腮红");
        } else if (partPosition == PartPosition.EYE_SHADOW) {
            map.put("品类", "眼影");
        }
        map.put("点击来源", "AI美妆管家");
        map.put("产品ID", latestProduct.getProduct_id());
        AnalyticsAgent.logEvent("tryon_tryonnow_click", map);
    }


    /**
     * 分析成功 触发ai_succeed
     */
    public static void recordAiSucceed() {
        AnalyticsAgent.logEvent("ai_succeed");
    }


    /**
     * 人脸分析结果打点
     */
    public static void recordMakeupResult() {
        // The report is built only to decide whether any fields are filled; its contents are not
        // read, and each field comes from getAnalysisResult under its own key.
        FacialReportBean report = FacialAnalysisManager.getInstance().buildFacialReport();
        HashMap<String, String> map = new HashMap<>(12);
        if (report != null) {
            // For single-valued parts the first string of the result list is used; a missing
            // result, a non-list value or an empty list leaves the key unset, so the check that
            // follows writes "无".
            AnalysisNativeResult eye = FacialAnalysisManager.getInstance().getAnalysisResult("eye");
            if (eye != null) {
                Object value = eye.getResult();
                if (value instanceof List) {
                    List<String> result = (List<String>) value;
                    if (!ListUtils.isNullOrEmpty(result)) {
                        map.put("眼型", result.get(0));
                    }
                }
            }
            if (!map.containsKey("眼型")) {
                map.put("眼型", "无");
            }
            AnalysisNativeResult eyelids = FacialAnalysisManager.getInstance().getAnalysisResult("eyelids");
            if (eyelids != null) {
                Object value = eyelids.getResult();
                if (value instanceof List) {
                    List<String> result = (List<String>) value;
                    if (!ListUtils.isNullOrEmpty(result)) {
                        map.put("单双眼皮", result.get(0));
                    }
                }
            }
            if (!map.containsKey("单双眼皮")) {
                map.put("单双眼皮", "无");
            }
            AnalysisNativeResult eyeDistance = FacialAnalysisManager.getInstance().getAnalysisResult("eye_distance");
            if (eyeDistance != null) {
                Object value = eyeDistance.getResult();
                if (value instanceof List) {
                    List<String> result = (List<String>) value;
                    if (!ListUtils.isNullOrEmpty(result)) {
                        map.put("眼距", result.get(0));
                    }
                }
            }
            if (!map.containsKey("眼距")) {
                map.put("眼距", "无");
            }
            AnalysisNativeResult eyebrow = FacialAnalysisManager.getInstance().getAnalysisResult("eyebrow");
            if (eyebrow != null) {
                Object value = eyebrow.getResult();
                if (value instanceof List) {
                    List<String> result = (List<String>) value;
                    if (!ListUtils.isNullOrEmpty(result)) {
                        // Eyebrow results hold several codes told apart by prefix: aa goes to
                        // shape, ab to colour and ac to density; a later code with the same prefix
                        // overwrites an earlier one, and other prefixes are ignored. For example
                        // ["aa02","ab01"] gives 眉型=aa02, 眉毛颜色=ab01 and 眉毛浓密分布=无.
                        for (String r : result) {
                            if (r.startsWith("aa")) {
                                map.put("眉型", r);
                            } else if (r.startsWith("ab")) {
                                map.put("眉毛颜色", r);
                            } else if (r.startsWith("ac")) {
                                map.put("眉毛浓密分布", r);
                            }
                        }
                    }
                }
            }
            if (!map.containsKey("眉型")) {
                map.put("眉型", "无");
            }
            if (!map.containsKey("眉毛颜色")) {
                map.put("眉毛颜色", "无");
            }
            if (!map.containsKey("眉毛浓密分布")) {
                map.put("眉毛浓密分布", "无");
            }
            AnalysisNativeResult lip = FacialAnalysisManager.getInstance().getAnalysisResult("lip_type");
            if (lip != null) {
                Object value = lip.getResult();
                if (value instanceof List) {
                    List<String> result = (List<String>) value;
                    if (!ListUtils.isNullOrEmpty(result)) {
                        // Lip codes are split the same way: da goes to lip shape and db to lip
                        // peak, with "无" for whichever is missing.
                        for (String r : result) {
                            if (r.startsWith("da")) {
                                map.put("唇型", r);
                            } else if (r.startsWith("db")) {
                                map.put("唇峰", r);
                            }
                        }
                    }
                }
            }
            if (!map.containsKey("唇型")) {
                map.put("唇型", "无");
            }
            if (!map.containsKey("唇峰")) {
                map.put("唇峰", "无");
            }
            AnalysisNativeResult nose = FacialAnalysisManager.getInstance().getAnalysisResult("nose_type");
            if (nose != null) {
                Object value = nose.getResult();
                if (value instanceof List) {
                    List<String> result = (List<String>) value;
                    if (!ListUtils.isNullOrEmpty(result)) {
                        map.put("鼻型", result.get(0));
                    }
                }
            }
            if (!map.containsKey("鼻型")) {
                map.put("鼻型", "无");
            }
            AnalysisNativeResult face = FacialAnalysisManager.getInstance().getAnalysisResult("face");
            if (face != null) {
                Object value = face.getResult();
                if (value instanceof List) {
                    List<String> result = (List<String>) value;
                    if (!ListUtils.isNullOrEmpty(result)) {
                        map.put("脸型", result.get(0));
                    }
                }
            }
            if (!map.containsKey("脸型")) {
                map.put("脸型", "无");
            }
            AnalysisNativeResult cheek = FacialAnalysisManager.getInstance().getAnalysisResult("cheek_bones");
            if (cheek != null) {
                Object value = cheek.getResult();
                if (value instanceof List) {
                    List<String> result = (List<String>) value;
                    if (!ListUtils.isNullOrEmpty(result)) {
                        map.put("颧骨", result.get(0));
                    }
                }
            }
            if (!map.containsKey("颧骨")) {
                map.put("颧骨", "无");
            }
            AnalysisNativeResult chin = FacialAnalysisManager.getInstance().getAnalysisResult("chin");
            if (chin != null) {
                Object value = chin.getResult();
                if (value instanceof List) {
                    List<String> result = (List<String>) value;
                    if (!ListUtils.isNullOrEmpty(result)) {
                        map.put("下巴", result.get(0));
                    }
                }
            }
        }
        if (!map.containsKey("下巴")) {
            map.put("下巴", "无");
        }
        // When a report is built, the event carries all twelve keys, each set either to a result
        // or to "无".
        AnalyticsAgent.logEvent("ai_makeup_result", map);
    }

    /**
     * 肤质检测结果打点
     */
    public static void recordSkinResult() {
        // A null report skips every field and an empty parameter map is still logged; otherwise
        // the report is used only for its skin part result, and the other values come from
        // getAnalysisResult.
        SkinReportBean report = FacialAnalysisManager.getInstance().buildSkinReport();
        HashMap<String, String> map = new HashMap<>(11);
        if (report != null) {
            SkinPartResult skinPartResult = report.getSkinPartResult();
            // Colour, age and quality are added only when the report has a skin part result;
            // otherwise those keys are absent while the count and flag keys below still appear.
            if (skinPartResult != null) {
                map.put("肤色", skinPartResult.getSkin_color());
                map.put("肤龄", skinPartResult.getSkin_age());
                map.put("肤质", skinPartResult.getSkin_quality());
            }
            // Each count starts at 0 and is replaced only when the result is a NumberCountBean,
            // then put as a decimal string, so 5 blackheads gives "5".
            int blackHead = 0;
            AnalysisNativeResult nativeResult = FacialAnalysisManager.getInstance().getAnalysisResult("blackhead");
            if (nativeResult != null) {
                Object result = nativeResult.getResult();
                if (result instanceof NumberCountBean) {
                    blackHead = ((NumberCountBean) result).getNumber();
                }
            }
            map.put("黑头", blackHead + "");
            int acne = 0;
            AnalysisNativeResult nativeResult2 = FacialAnalysisManager.getInstance().getAnalysisResult("acne");
            if (nativeResult2 != null) {
                Object result = nativeResult2.getResult();
                if (result instanceof NumberCountBean) {
                    acne = ((NumberCountBean) result).getNumber();
                }
            }
            map.put("痘+痘印", acne + "");
            int spot = 0;
            AnalysisNativeResult nativeResult3 = FacialAnalysisManager.getInstance().getAnalysisResult("spot");
            if (nativeResult3 != null) {
                Object result = nativeResult3.getResult();
                if (result instanceof NumberCountBean) {
                    spot = ((NumberCountBean) result).getNumber();
                }
            }
            map.put("色斑", spot + "");
            AnalysisNativeResult darkEys = FacialAnalysisManager.getInstance().getAnalysisResult("dark_circles");
            // Builds a three-digit flag string, one digit per type ja01, ja02 and ja03, counting
            // only beans whose first position value is 1; a ja01 bean and a ja03 bean both at
            // position 1 give "101", and no result gives "000".
            int eyes[] = new int[]{0, 0, 0};
            if (darkEys != null) {
                Object result = darkEys.getResult();
                if (result instanceof List) {
                    for (PandaEyeBean bean : (List<PandaEyeBean>) result) {
                        if (bean.getPosition()[0] == 1) {
                            if ("ja01".equals(bean.getType())) {
                                eyes[0] = 1;
                            } else if ("ja02".equals(bean.getType())) {
                                eyes[1] = 1;
                            } else if ("ja03".equals(bean.getType())) {
                                eyes[2] = 1;
                            }
                        }
                    }
                }
            }
            map.put("黑眼圈", SqlHelper.createBuilder("").append(eyes[0]).append(eyes[1]).append(eyes[2]).toString());

            AnalysisNativeResult poreNative = FacialAnalysisManager.getInstance().getAnalysisResult("pore");
            // Pore flags default to "0000"; a list result replaces them with its integers joined
            // in order, so [1,0,0,1] gives "1001".
            StringBuilder porePart = new StringBuilder("0000");
            if (poreNative != null) {
                Object result = poreNative.getResult();
                if (result instanceof List) {
                    porePart = new StringBuilder();
                    for (Integer i : (List<Integer>) result) {
                        porePart.append(i);
                    }
                }
            }
            map.put("毛孔粗大", porePart.toString());

            AnalysisNativeResult wrinkleNative = FacialAnalysisManager.getInstance().getAnalysisResult("wrinkle");
            StringBuilder wrinkle = new StringBuilder("00000");//0:抬头纹、1:鱼尾纹、2:法令纹、3:皱纹、4:细纹
            // Each of the five wrinkle arrays adds its first element, or "0" when the array is
            // null, in the order listed above; for example, when only the first array is non-null
            // and starts with 1, the value is "10000".
            if (wrinkleNative != null) {
                wrinkle = new StringBuilder();
                Object value = wrinkleNative.getResult();
                if (value instanceof ServerWrikleBean) {
                    ServerWrikleBean result = (ServerWrikleBean) value;
                    if(result.getTaitouwen() != null) {
                        wrinkle.append(result.getTaitouwen()[0]);
                    }else{
                        wrinkle.append("0");
                    }
                    if(result.getYuweiwen() != null) {
                        wrinkle.append(result.getYuweiwen()[0]);
                    }else{
                        wrinkle.append("0");
                    }
                    if(result.getFalingwen() != null) {
                        wrinkle.append(result.getFalingwen()[0]);
                    }else{
                        wrinkle.append("0");
                    }
                    if(result.getZhouwen() != null) {
                        wrinkle.append(result.getZhouwen()[0]);
                    }else{
                        wrinkle.append("0");
                    }
                    if(result.getXiwen() != null) {
                        wrinkle.append(result.getXiwen()[0]);
                    }else{
                        wrinkle.append("0");
                    }
                }
            }
            map.put("皱纹", wrinkle.toString());
            AnalysisNativeResult skinToneNative = FacialAnalysisManager.getInstance().getAnalysisResult("skin_tone");
            // The skin tone code stays 0 unless the result is an Integer, and it is then put as a
            // decimal string.
            int skinTone = 0;//肤调
            if (skinToneNative != null) {
                Object result2 = skinToneNative.getResult();
                if (result2 instanceof Integer) {
                    skinTone = (int) result2;
                }
            }
            map.put("肤调", skinTone + "");
        }
        AnalyticsAgent.logEvent("ai_skin_result", map);
    }


    /**
     * 把pending的products提交为生效
     */
    public static void commitPendingProducts() {
        //提交pending的products
        activeProducts.clear();
        // Active is cleared before the copy so that it ends up holding exactly the pending
        // products; products from earlier commits that were not shown again drop out, and their
        // next show logs again.
        activeProducts.putAll(pendingProducts);
        pendingProducts.clear();
    }

    /**
     * 清除所有products
     */
    public static void clearProducts() {
        // Resetting both maps means every product's next show is logged again.
        activeProducts.clear();
        pendingProducts.clear();
    }

    public static void recordLoginShow() {
        // Logs login_show with the assistant as its fixed entrance value.
        HashMap<String, String> map = new HashMap<>(1);
        map.put("login_entrance", "AI美妆管家");
        AnalyticsAgent.logEvent("login_show", map);
    }
}
