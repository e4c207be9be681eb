/*
 * Holds one complete analysis result as a plain data holder. It keeps a dimension score set,
 * extension data, the per-part makeup report, a list of skin report entries, a list of product
 * items, an id, an int sex code and a long time. Each getter returns the stored reference and each
 * setter replaces it, with no copying or null checks, so a list handed out can be changed by the
 * caller and the change shows here.
 */
package com.seldaro.makeupassistant.bean.result;

import com.seldaro.makeupassistant.bean.AnalysisMaterialProduct;
import com.seldaro.makeupassistant.bean.ReportExtendBean;
import com.seldaro.makeupassistant.bean.result.makeup.MakeupReportResult;
import com.seldaro.makeupassistant.bean.result.skin.SkinReportResult;
import com.seldaro.makeupcore.bean.BaseBean;

import java.util.List;

public class AssistantAnalysisResult extends BaseBean {
    /**
     * Object fields start null and stay null until their setter runs, so diagram, extend_data,
     * makeup_report, report_id, skin_report and skus each need a null check before use.
     */
    private DimensionResult diagram;
    private ReportExtendBean extend_data;
    private MakeupReportResult makeup_report;
    private String report_id;
    /**
     * sex and time are primitives, so an unset value reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int sex;
    private List<SkinReportResult> skin_report;
    private List<AnalysisMaterialProduct> skus;
    private long time;

    public DimensionResult getDiagram() {
        return diagram;
    }

    public ReportExtendBean getExtend_data() {
        return extend_data;
    }

    public MakeupReportResult getMakeup_report() {
        return makeup_report;
    }

    public String getReport_id() {
        return report_id;
    }

    public int getSex() {
        return sex;
    }

    public List<SkinReportResult> getSkin_report() {
        return skin_report;
    }

    public List<AnalysisMaterialProduct> getSkus() {
        return skus;
    }

    public long getTime() {
        return time;
    }

    public void setDiagram(DimensionResult diagram) {
        this.diagram = diagram;
    }

    public void setExtend_data(ReportExtendBean extend_data) {
        this.extend_data = extend_data;
    }

    public void setMakeup_report(MakeupReportResult makeup_report) {
        this.makeup_report = makeup_report;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSkin_report(List<SkinReportResult> skin_report) {
        this.skin_report = skin_report;
    }

    public void setSkus(List<AnalysisMaterialProduct> skus) {
        this.skus = skus;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
