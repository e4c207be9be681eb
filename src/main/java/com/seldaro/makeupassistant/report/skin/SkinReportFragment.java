/*
 * Shows the skin report page. setupFields builds the report from the shared FacialAnalysisManager.
 * setupAdapter fills the header with date, photo preview, problem tags and skin summary,
 * setupListeners wires a SkinTabController to the list, and loadData feeds results into the list
 * adapter. The report field must be set before the other callbacks run, since they dereference it
 * without a null check. In header mode the page shows only the result at position and tab taps are
 * locked; otherwise it lists all results and tab taps scroll the list.
 */
package com.seldaro.makeupassistant.report.skin;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldaro.library.analytics.AnalyticsAgent;
import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.storage.FileUtils;
import com.seldaro.makeupassistant.analysis.FacialAnalysisManager;
import com.seldaro.makeupassistant.analysis2.DateFormats;
import com.seldaro.makeupassistant.analysis2.FilePaths;
import com.seldaro.makeupassistant.bean.ReportExtendBean;
import com.seldaro.makeupassistant.bean.result.AssistantAnalysisResult;
import com.seldaro.makeupassistant.bean.result.SkinReportBean;
import com.seldaro.makeupassistant.bean.result.makeup.SkinPartResult;
import com.seldaro.makeupassistant.bean.result.skin.SkinPartEnum;
import com.seldaro.makeupassistant.bean.result.skin.SkinReportResult;
import com.seldaro.makeupassistant.report.BaseReportFragment;
import com.seldaro.makeupassistant.report.ReportAnalytics;
import com.seldaro.makeupassistant.report.facedefect.FaceDefectActivity;
import com.seldaro.makeupassistant.report.skin.widget.SkinResultView;
import com.seldaro.makeupcore.glide.ImageLoader;
import com.seldaro.makeupcore.glide.ImageOptions;
import com.seldaro.makeupcore.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DrawableRes;
import unnamed.IdRes;
import unnamed.LayoutRes;

public class SkinReportFragment extends BaseReportFragment {



    private SkinResultView resultView;
    private SkinTabController tabController;

    private SkinReportList reportAdapter;
    private SkinReportBean report;
    /**
     * Holds the result last logged to analytics. It is compared by reference, so one tab is logged
     * once until the selection moves.
     */
    private SkinReportResult currentResult;

    public static SkinReportFragment create() {
        return new SkinReportFragment();
    }

    /**
     * Puts the page index into the arguments bundle under the key position; create leaves the
     * arguments unset.
     */
    public static SkinReportFragment newInstance(int page) {
        SkinReportFragment fragment = new SkinReportFragment();
        Bundle args = new Bundle();
        args.putInt("position", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPositionChanged(int position) {
        // Negative positions are ignored. tabController is null until setupListeners runs, so
        // before then only the field is updated.
        if (position < 0) {
            return;
        }
        this.position = position;
        if (tabController != null) {
            tabController.selectTab(position);
        }
    }

    @Override
    public void initRecyclerView(View v) {
        super.initRecyclerView(v);
        reportAdapter = new SkinReportList(recyclerView);
    }

    @Override
    public void setupAdapter() {
        TextView reportDataTv = headerView.findViewById(IdRes.skin_report_data_tv);
        reportDataTv.setText(DateFormats.formatEpochSeconds(report.getTime()));
        TextView oriTv = headerView.findViewById(IdRes.skin_report_ori_tv);
        oriTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the tap, then opens the face defect screen from this fragment's activity.
                ReportAnalytics.ReportMenuTracker.logCheckYt();
                FaceDefectActivity.start(getActivity());

            }
        });

        resultView = headerView.findViewById(IdRes.skin_report_face_v);
        FacialAnalysisManager facialAnalysisManager = FacialAnalysisManager.getInstance();
        resultView.setData(facialAnalysisManager);
        ImageView facePreIv = headerView.findViewById(IdRes.skin_report_ori_civ);
        // This uses the same id as oriTv, so it is the same view looked up again; it is shown or
        // hidden together with the preview.
        TextView noPreTv = headerView.findViewById(IdRes.skin_report_ori_tv);
        if (facialAnalysisManager != null) {
            boolean showPre = false;
            AssistantAnalysisResult assistantAnalysisResult = facialAnalysisManager.getAssistantResult();
            if (assistantAnalysisResult != null) {
                ReportExtendBean extendData = assistantAnalysisResult.getExtend_data();
                if (extendData != null) {
                    String back = FilePaths.getPicturePath(extendData.getBack());
                    String front = FilePaths.getPicturePath(extendData.getFront());
                    // The front photo loads whenever its path is non-empty, even if the preview
                    // ends up hidden below.
                    if (!TextUtils.isEmpty(front)) {
                        ImageLoader.from(facePreIv).load(front, ImageOptions.defaultOptions());
                    }
                    String data = FilePaths.getDataPath(extendData.getData());
                    // The preview shows only when the front, back and data files all exist. If the
                    // manager has no result or no extend data, showPre stays false and both views
                    // are hidden.
                    showPre = FileUtils.isExistingFile(front) && FileUtils.isExistingFile(back) && FileUtils.isExistingFile(data);
                }
            }
            facePreIv.setVisibility(showPre ? View.VISIBLE : View.GONE);
            noPreTv.setVisibility(showPre ? View.VISIBLE : View.GONE);

        }


        TextView acneTv = headerView.findViewById(IdRes.skin_report_acne_tag_tv);
        // Each tag shows one problem type from the report; a missing result or level 0 hides the
        // tag, as bindTag decides.
        bindTag(acneTv, report.getSkinReportResultByKey(SkinPartEnum.ACNE));
        TextView spotTv = headerView.findViewById(IdRes.skin_report_spot_tag_tv);
        bindTag(spotTv, report.getSkinReportResultByKey(SkinPartEnum.SPOT));
        TextView blackHeadTv = headerView.findViewById(IdRes.skin_report_blackhead_tag_tv);
        bindTag(blackHeadTv, report.getSkinReportResultByKey(SkinPartEnum.BLACKHEAD));
        TextView darkCircleTv = headerView.findViewById(IdRes.skin_report_dark_circle_tag_tv);
        bindTag(darkCircleTv, report.getSkinReportResultByKey(SkinPartEnum.DARK_CIRCLE));
        TextView wrinkleTv = headerView.findViewById(IdRes.skin_report_wrinkle_tag_tv);
        bindTag(wrinkleTv, report.getSkinReportResultByKey(SkinPartEnum.WRINKLE));

        TextView fzTv = headerView.findViewById(IdRes.skin_report_result_value_fz);
        TextView fsTv = headerView.findViewById(IdRes.skin_report_result_value_fs);
        TextView flTv = headerView.findViewById(IdRes.skin_report_result_value_fl);

        SkinPartResult skinPartResult = report.getSkinPartResult();

        // Without a skin part result, the three summary views keep whatever text the layout gives
        // them.
        if (skinPartResult != null) {
            fzTv.setText(skinPartResult.getSkin_quality());
            fsTv.setText(skinPartResult.getSkin_color());
            flTv.setText(skinPartResult.getSkin_age());
        }
    }

    /**
     * Picks the tag background by level. Level 1 uses skin_report_tag_level_l_shape, 2 uses
     * skin_report_tag_level_m_shape, and any other non-zero level, including negatives or values
     * above 2, uses skin_report_tag_level_h_shape. The text is the level string followed directly
     * by the name.
     */
    private void bindTag(TextView tagTv, SkinReportResult result) {
        if (result == null) {
            tagTv.setVisibility(View.GONE);
            return;
        }


        int level = result.getLevel();

        if (level == 0) {
            tagTv.setVisibility(View.GONE);
            return;
        }

        tagTv.setVisibility(View.VISIBLE);
        tagTv.setText(result.getLevel_string() + result.getName());
        Drawable drawable;
        if (level == 1) {
            drawable = BaseApplication.getApplication().getResources().getDrawable(DrawableRes.skin_report_tag_level_l_shape);
        } else if (level == 2) {
            drawable = BaseApplication.getApplication().getResources().getDrawable(DrawableRes.skin_report_tag_level_m_shape);
        } else {
            drawable = BaseApplication.getApplication().getResources().getDrawable(DrawableRes.skin_report_tag_level_h_shape);
        }
        // setCompoundDrawables draws with the drawable's existing bounds rather than its intrinsic
        // size, so the bounds are set to its minimum width and height first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tagTv.setCompoundDrawables(drawable, null, null, null);

    }

    @Override
    public void setupListeners() {
        tabController = new SkinTabController(tabIndicator, resultIndicator);
        // In header mode the controller ignores tab taps, so the single shown result cannot be
        // switched by tapping.
        tabController.setLocked(isHeaderMode());
        tabController.setListener(new SkinTabController.OnTabSelectListener() {
            @Override
            public void onTabSelected(int index) {
                // Runs on an unlocked tab tap. It updates the shared position, moves both
                // indicators and scrolls the list to the matching item, then records and logs the
                // tapped result if it exists.
                position = index;
                tabController.selectTab(index);
                if (reportAdapter != null) {
                    reportAdapter.scrollToItemWithOffset(index);
                }
                List<SkinReportResult> skinReportResults = report.getSkin_report();
                if (ListUtils.isNullOrEmpty(skinReportResults)) {
                    return;
                }
                if (index < 0 || index > skinReportResults.size()) {
                    return;
                }
                SkinReportResult skinReportResult = skinReportResults.get(index);
                if (skinReportResult == null) {
                    return;
                }
                currentResult = skinReportResult;
                ReportAnalytics.ReportMenuTracker.logSkinMenu(skinReportResult.getName());

            }
        });
        // Called after the listener is set; a null list from the report leaves the tabs empty.
        tabController.setResults(report.getSkin_report());
    }

    @Override
    public void loadData() {
        List<SkinReportResult> skinReportResults = report.getSkin_report();
        if (ListUtils.isNullOrEmpty(skinReportResults)) {
            return;
        }

        List<SkinReportResult> reports = new ArrayList<>();
        // Header mode lists only the result at position, sets the adapter to hide its bottom part,
        // and syncs the tabs and icon category to that position. Otherwise every result is listed.
        if (isHeaderMode()) {
            reports.add(skinReportResults.get(position));
            reportAdapter.setHideBottom(isHeaderMode());
            onPositionChanged(position);
            reportAdapter.setIconCategory(position);
        } else {
            reports.addAll(skinReportResults);
        }
        reportAdapter.updateResults(reports);
        // Resizes the content after the adapter has received the new results.
        fitContentHeight();
    }

    @Override
    public int getContentLayoutId() {
        return LayoutRes.skin_report_header_layout;
    }

    @Override
    public void setupFields() {
        report = FacialAnalysisManager.getInstance().buildSkinReport();
    }

    @Override
    public void refresh() {
        List<SkinReportResult> skinReportResults = report.getSkin_report();
        if (ListUtils.isNullOrEmpty(skinReportResults)) {
            return;
        }

        // Positions outside the list are skipped before get.
        if (position < 0 || position >= skinReportResults.size()) {
            return;
        }
        SkinReportResult skinReportResult = skinReportResults.get(position);
        if (skinReportResult == null) {
            return;
        }
        // Logs only when the selected result differs from the last one logged, so repeated
        // refreshes on one tab log once.
        if (currentResult != skinReportResult) {
            currentResult = skinReportResult;
            ReportAnalytics.ReportMenuTracker.logSkinMenu(skinReportResult.getName());

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the photo held by the result view once the view hierarchy is destroyed.
        resultView.releasePhoto();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts page timing under ai_skinresult; onStop stops the same page name, so the two
        // names must stay identical.
        AnalyticsAgent.startPage("ai_skinresult");

    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsAgent.stopPage("ai_skinresult");
    }
}
