/*
 * Builds the facial report synchronously on the caller's thread through FacialAnalysisManager and
 * hands it to the attached view. The report is built first, and if no view is attached the result
 * is dropped.
 */
package com.seldaro.makeupassistant.report;

import com.seldaro.makeupassistant.analysis.FacialAnalysisManager;
import com.seldaro.makeupassistant.bean.result.FacialReportBean;
import com.seldaro.makeupcore.mvp.BasePresenter;

public class FacialReportPresenter extends BasePresenter<ReportCallbacks.ReportLoadedListener> {

    public FacialReportPresenter(ReportCallbacks.ReportLoadedListener view) {
        super(view);
    }

    public void loadReport() {
        FacialReportBean result = FacialAnalysisManager.getInstance().buildFacialReport();
        ReportCallbacks.ReportLoadedListener listener = getView();
        if (listener == null) {
            return;
        }
        listener.onReportLoaded(result);
    }
}
