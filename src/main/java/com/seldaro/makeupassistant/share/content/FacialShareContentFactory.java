/*
 * Share card for the facial analysis report: after the base class sets up scaling, it builds the
 * current report from the facial analysis manager and binds it to a view holder over the card.
 * When no report is available, the card keeps its layout defaults.
 */
package com.seldaro.makeupassistant.share.content;

import android.os.Bundle;
import android.view.View;

import com.seldaro.makeupassistant.analysis.FacialAnalysisManager;
import com.seldaro.makeupassistant.bean.result.FacialReportBean;
import com.seldaro.makeupassistant.report.FacialReportViewHolder;

import unnamed.LayoutRes;
import unnamed.IdRes;

public class FacialShareContentFactory extends AssistantShareContent {
    private FacialReportViewHolder facialReportViewHolder;

    @Override
    public int getLayoutId() {
        return LayoutRes.assistant_share_content_panel;
    }

    @Override
    public int getContentId() {
        return IdRes.assistant_share_content_ll;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        facialReportViewHolder = new FacialReportViewHolder(getContext(), view);
        FacialReportBean facialReportBean = FacialAnalysisManager.getInstance().buildFacialReport();
        if (facialReportBean != null) {
            facialReportViewHolder.bind(facialReportBean);
        }
    }

    /**
     * Needs no arguments; report data is read from the manager singleton when the view is created.
     */
    public static FacialShareContentFactory create() {
        return new FacialShareContentFactory();
    }
}
