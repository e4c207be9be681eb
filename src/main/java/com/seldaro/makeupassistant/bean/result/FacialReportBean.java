/*
 * Summarises a facial analysis as a map of named scores, a list of facial part names, a report id,
 * an int skin level and a skin type string. All of them are stored and returned by reference,
 * without copies or checks.
 */
package com.seldaro.makeupassistant.bean.result;

import com.seldaro.makeupcore.bean.BaseBean;

import java.util.List;
import java.util.Map;

/**
 * 面部数据分析结果总结bean
 */
public class FacialReportBean extends BaseBean {
    /**
     * Values are boxed Float, so a missing key or a key mapped to null gives null from get, and
     * unboxing that into a float throws NullPointerException.
     */
    private Map<String, Float> dimensionData;
    private List<String> facialPart;
    private String reportId;
    /**
     * Defaults to 0 when never set, which looks the same as a real level of 0.
     */
    private int skinLevel;
    private String skinType;

    public Map<String, Float> getDimensionData() {
        return dimensionData;
    }

    public List<String> getFacialPart() {
        return facialPart;
    }

    public String getReportId() {
        return reportId;
    }

    public int getSkinLevel() {
        return skinLevel;
    }

    public String getSkinType() {
        return skinType;
    }

    public void setDimensionData(Map<String, Float> dimensionData) {
        this.dimensionData = dimensionData;
    }

    public void setFacialPart(List<String> facialPart) {
        this.facialPart = facialPart;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setSkinLevel(int skinLevel) {
        this.skinLevel = skinLevel;
    }

    public void setSkinType(String skinType) {
        this.skinType = skinType;
    }
}
