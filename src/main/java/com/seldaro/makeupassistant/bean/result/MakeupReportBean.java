/*
 * Wraps a makeup report as a list of per-part results, a time stamp and a sex flag. The list is
 * typed to BasePartResult, so its entries can be any subclass such as EyePartResult or
 * LipPartResult, and only the base fields are reachable without a cast.
 */
package com.seldaro.makeupassistant.bean.result;

import com.seldaro.makeupassistant.bean.result.makeup.BasePartResult;
import com.seldaro.makeupcore.bean.BaseBean;

import java.util.List;

/**
 * 美妆结果Bean
 */
public class MakeupReportBean extends BaseBean {
    /**
     * Starts true, so isFemale reports true for any report built without a call to setFemale.
     */
    private boolean isFemale = true;
    private List<BasePartResult> makeupReportData;
    private long time;

    public List<BasePartResult> getMakeupReportData() {
        return makeupReportData;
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

    public void setMakeupReportData(List<BasePartResult> makeupReportData) {
        this.makeupReportData = makeupReportData;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
