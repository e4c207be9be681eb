/*
 * Wraps a skin report: a list of keyed skin entries, one SkinPartResult, a time stamp and a sex
 * flag that defaults to true. The single SkinPartResult is stored on its own and is not derived
 * from or kept in step with the list.
 */
package com.seldaro.makeupassistant.bean.result;

import com.seldaro.makeupassistant.bean.result.makeup.SkinPartResult;
import com.seldaro.makeupassistant.bean.result.skin.SkinPartEnum;
import com.seldaro.makeupassistant.bean.result.skin.SkinReportResult;
import com.seldaro.makeupcore.bean.BaseBean;
import com.seldaro.makeupcore.util.ListUtils;

import java.util.List;

/**
 * 美肤结果Bean
 */
public class SkinReportBean extends BaseBean {
    private boolean isFemale = true;
    private SkinPartResult mSkinPartResult;
    private List<SkinReportResult> skin_report;
    private long time;

    public SkinPartResult getSkinPartResult() {
        return mSkinPartResult;
    }

    /**
     * Returns null when the list is null or empty, or when no entry matches. Otherwise it returns
     * the first entry in list order whose key equals skinPartEnum.getKey(), so later duplicates
     * are never returned. For example, with entries keyed A, B, B and an enum keyed B, the loop
     * skips A and returns the first B. A null skinPartEnum throws NullPointerException once the
     * list is non-empty.
     */
    public SkinReportResult getSkinReportResultByKey(SkinPartEnum skinPartEnum) {
        if (ListUtils.isNullOrEmpty(skin_report)) {
            return null;
        }
        for (SkinReportResult skinReportResult : skin_report) {
            if (skinPartEnum.getKey().equals(skinReportResult.getKey())) {
                return skinReportResult;
            }
        }
        return null;
    }

    public List<SkinReportResult> getSkin_report() {
        return skin_report;
    }

    public long getTime() {
        return time;
    }

    public boolean isFemale() {
        return isFemale;
    }

    public void setFemale(boolean female) {
        isFemale = female;
    }

    public void setSkinPartResult(SkinPartResult skinPartResult) {
        this.mSkinPartResult = skinPartResult;
    }

    public void setSkin_report(List<SkinReportResult> skin_report) {
        this.skin_report = skin_report;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
