/*
 * Shows one report, skin or makeup, chosen by a boolean intent extra, under a title bar with back,
 * share and authority buttons. It adds the matching report fragment, then subscribes to that
 * fragment's scroll offsets so the title appears only after the list has moved past a small
 * threshold. Sharing hands on the fragment's current position, and both sharing and the authority
 * button log an analytics event.
 */
package com.seldaro.makeupassistant.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.library.util.system.ResourceUtils;
import com.seldaro.makeupassistant.report.adapter.ReportResultFragment;
import com.seldaro.makeupassistant.report.skin.SkinReportFragment;
import com.seldaro.makeupassistant.share.AssistantAnalysisShareActivity;
import com.seldaro.makeupcore.activity.MTBaseActivity;

import unnamed.FragmentTransactor;
import unnamed.LayoutIds;
import unnamed.StringResIds;
import unnamed.ViewIds;

/**
 * 报告容器页面
 */
public class ReportActivity extends MTBaseActivity implements View.OnClickListener {

    private BaseReportFragment reportFragment;
    private boolean skinReport;
    private TextView titleView;

    /**
     * Static accessor the scroll listener uses to reach the title view.
     */
    public static TextView getTitleView(ReportActivity ReportActivity) {
        return ReportActivity.titleView;
    }

    /**
     * Stores the flag under the same key that onCreate reads: true opens the skin report and false
     * the makeup report.
     */
    public static void start(Activity activity, boolean InputSkinReport) {
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra("is_skin_report", InputSkinReport);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.skin_report_activity);
        // A missing extra falls back to false, so the makeup report is shown.
        if (getIntent() != null) {
            skinReport = getIntent().getBooleanExtra("is_skin_report", false);
        }
        View titleBar = findViewById(ViewIds.assistant_report_titlebar);
        titleView = findViewById(ViewIds.report_titlebar_title_tv);
        applyImmersive(titleBar, true, false);
        findViewById(ViewIds.report_titlebar_back_ifv).setOnClickListener(this);
        findViewById(ViewIds.report_titlebar_share_ifv).setOnClickListener(this);
        findViewById(ViewIds.report_titlebar_authority_ifv).setOnClickListener(this);
        // The fragment must exist before the listener is set on it below. Its position is read
        // later when sharing. -1 keeps the full scrolling list; a page index would embed one part.
        reportFragment = skinReport ? SkinReportFragment.newInstance(-1) : ReportResultFragment.newInstance(-1);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransactor transactor = new FragmentTransactor(supportFragmentManager);
        transactor.add(ViewIds.assistant_report_fragment, reportFragment, BaseReportFragment.class.getSimpleName());
        transactor.commit();
        // The same flag that picked the fragment picks the title text.
        titleView.setText(ResourceUtils.getString2(skinReport ? StringResIds.skin_report_title : StringResIds.makeup_report_title));
        // 30 dp converted to pixels; at a density of 3 this is roughly 90 px.
        final int threshold = DensityUtil.dip2px(30.0F);
        reportFragment.setListener(new BaseReportFragment.ScrollOffsetListener() {
            @Override
            public void onScrollOffset(int offset) {
                // The title stays hidden near the top and appears only once the offset is strictly
                // greater than the threshold; an offset equal to the threshold still hides it.
                getTitleView(ReportActivity.this).setVisibility(offset > threshold ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.report_titlebar_back_ifv) {
            finish();
        } else if (view.getId() == ViewIds.report_titlebar_share_ifv) {
            // The share screen gets the entrance matching the report type, plus the index reported
            // by the fragment's getPosition.
            AssistantAnalysisShareActivity.launchWithIndex(this, skinReport ? AssistantAnalysisShareActivity.EntranceEnum.SKIN : AssistantAnalysisShareActivity.EntranceEnum.MAKEUP, reportFragment.getPosition());
            ReportAnalytics.ShareTracker.logShare(skinReport ? AssistantAnalysisShareActivity.EntranceEnum.SKIN : AssistantAnalysisShareActivity.EntranceEnum.MAKEUP);
        } else if (view.getId() == ViewIds.report_titlebar_authority_ifv) {
            // The tracker receives true for the makeup report and false for the skin report.
            ReportAnalytics.ReportMenuTracker.logAuthorityClick(!skinReport);
            AssistantAuthorityActivity.start(this);
        }
    }
}
