/*
 * Lets a presenter hand a finished facial report to its view.
 */
package com.seldaro.makeupassistant.report;

import com.seldaro.makeupassistant.bean.result.FacialReportBean;

public interface ReportCallbacks {

    interface ReportLoadedListener {

        void onReportLoaded(FacialReportBean result);
    }

}
