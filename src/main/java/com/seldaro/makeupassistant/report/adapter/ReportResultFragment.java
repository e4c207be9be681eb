/*
 * Shows the makeup analysis report: a header with the report date, a gender icon and one tag per
 * facial part, a tab strip with one tab per part, and a list of part results. setupFields must run
 * first, because it loads reportBean and parts from FacialAnalysisManager and setupAdapter reads
 * reportBean without a null check. setupAdapter fills the header from those parts. setupListeners
 * builds the TabIndicatorController, and loadData hands the parts to the ReportListView that
 * initRecyclerView created. The inherited position field is shared state: tab clicks,
 * onPositionChanged and loadData write it, while refresh and loadData read it to choose a part.
 * selectedPart remembers which part was last logged, so refresh logs a menu event only when the
 * part changes.
 */
package com.seldaro.makeupassistant.report.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldaro.library.analytics.AnalyticsAgent;
import com.seldaro.makeupassistant.analysis.FacialAnalysisManager;
import com.seldaro.makeupassistant.analysis2.DateFormats;
import com.seldaro.makeupassistant.bean.result.MakeupReportBean;
import com.seldaro.makeupassistant.bean.result.makeup.BasePartResult;
import com.seldaro.makeupassistant.bean.result.makeup.EyePartResult;
import com.seldaro.makeupassistant.bean.result.makeup.EyebrowPartResult;
import com.seldaro.makeupassistant.bean.result.makeup.FacePartResult;
import com.seldaro.makeupassistant.bean.result.makeup.LipPartResult;
import com.seldaro.makeupassistant.report.BaseReportFragment;
import com.seldaro.makeupassistant.report.ReportAnalytics;
import com.seldaro.makeupcore.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DrawableRes;
import unnamed.IdRes;
import unnamed.LayoutRes;

public class ReportResultFragment extends BaseReportFragment {

    /**
     * Starts as an empty list so the emptiness guards see no parts before setupFields replaces it
     * with the report's own list.
     */
    private List<BasePartResult> parts = new ArrayList<>();

    /**
     * The part most recently sent to ReportMenuTracker; compared by identity in refresh to avoid
     * logging the same part twice.
     */
    private BasePartResult selectedPart;

    private ReportListView partAdapter;
    private TabIndicatorController tabAdapter;

    private MakeupReportBean reportBean;

    /**
     * Stores the requested tab index under the "position" argument key.
     */
    public static ReportResultFragment newInstance(int position) {
        ReportResultFragment fragment = new ReportResultFragment();
        Bundle argument = new Bundle();
        argument.putInt("position", position);
        fragment.setArguments(argument);
        return fragment;
    }

    /**
     * Builds a fragment with an empty argument bundle, so no "position" entry is stored.
     */
    public static ReportResultFragment setupViews() {
        ReportResultFragment fragment = new ReportResultFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onPositionChanged(int position) {
        // Negative indexes are ignored and leave both position and the tab strip unchanged.
        if (position < 0) {
            return;
        }
        this.position = position;
        // tabAdapter stays null until setupListeners runs, so an earlier call only records the
        // position.
        if (tabAdapter != null) {
            tabAdapter.selectTab(position);
        }
    }

    @Override
    public void initRecyclerView(View rootView) {
        super.initRecyclerView(rootView);
        // loadData and the tab click handler use this list wrapper, so this method must run before
        // either of them.
        partAdapter = new ReportListView(recyclerView);
    }

    @Override
    public void setupAdapter() {

        ImageView faceIv = headerView.findViewById(IdRes.assistant_report_face_v);
        TextView timeTv = headerView.findViewById(IdRes.makeup_report_data_tv);
        // The report time is passed to DateFormats.formatEpochSeconds before display.
        timeTv.setText(DateFormats.formatEpochSeconds(reportBean.getTime()));

        // The face icon is the woman drawable when isFemale() is true and the man drawable
        // otherwise.
        faceIv.setImageResource(reportBean.isFemale() ? DrawableRes.makeup_report_woman_ic : DrawableRes.makeup_report_man_ic);

        // With no parts, the header keeps its date and icon, but every tag TextView keeps its
        // layout default.
        if (ListUtils.isNullOrEmpty(parts)) {
            return;
        }

        TextView eyeTagTv = headerView.findViewById(IdRes.makeup_report_eye_tag_tv);
        TextView mouthTagTv = headerView.findViewById(IdRes.makeup_report_mouth_tag_tv);
        TextView faceTagTv = headerView.findViewById(IdRes.makeup_report_face_tag_tv);
        TextView eyebrowTagTv = headerView.findViewById(IdRes.makeup_report_eyebrow_tag_tv);
        TextView noseTagTv = headerView.findViewById(IdRes.makeup_report_nose_tag_tv);

        for (BasePartResult part : parts) {
            if (part == null) {
                continue;
            }

            List<String> tags = part.getTags();
            if (ListUtils.isNullOrEmpty(tags)) {
                return;
            }

            // Each part type writes only the first of its tags into its own header field; types
            // outside this chain are skipped.
            if (part instanceof EyePartResult) {
                eyeTagTv.setText(tags.get(0));
            } else if (part instanceof LipPartResult) {
                mouthTagTv.setText(tags.get(0));
            } else if (part instanceof EyebrowPartResult) {
                eyebrowTagTv.setText(tags.get(0));
            } else if (part instanceof FacePartResult) {
                faceTagTv.setText(tags.get(0));
                // The face part also carries nose tags; the nose field is filled only when that
                // list has at least one entry.
                List<String> noseTags = ((FacePartResult) part).getNose_tags();
                if (!ListUtils.isNullOrEmpty(noseTags)) {
                    noseTagTv.setText(noseTags.get(0));
                }
            }
        }
    }

    @Override
    public void setupListeners() {
        tabAdapter = new TabIndicatorController(tabIndicator, resultIndicator);
        // In header mode the tab strip is locked.
        tabAdapter.setLocked(isHeaderMode());
        tabAdapter.setOnTabClickListener(new TabIndicatorController.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // Updates the shared position first, so a later refresh or loadData sees the tab
                // the user chose.
                ReportResultFragment.this.position = position;
                tabAdapter.selectTab(position);

                if (partAdapter != null) {
                    partAdapter.scrollToPosition(position);
                }

                if (ListUtils.isNullOrEmpty(parts)) {
                    return;
                }

                // Logs only for an index inside parts. A click always logs, even on the tab
                // already selected, and it also records selectedPart so refresh won't log that
                // part again.
                if (position >= 0 && position < parts.size()) {
                    BasePartResult currPartResult = parts.get(position);
                    if (currPartResult == null) {
                        return;
                    }

                    selectedPart = currPartResult;

                    ReportAnalytics.ReportMenuTracker.logMakeupMenu(
                            currPartResult.getPartName()
                    );
                }
            }
        });
        // Hands the tab controller the list that setupFields loaded.
        tabAdapter.setParts(parts);
    }

    @Override
    public void loadData() {
        if (ListUtils.isNullOrEmpty(parts)) {
            return;
        }
        List<BasePartResult> partList = new ArrayList<>();
        // In header mode the list holds only the part at position, and position must be a valid
        // index into parts. For example, with five parts and position 2, only the third part is
        // shown, tab 2 is selected and category 2 is fixed. Otherwise every part is listed.
        if (isHeaderMode()) {
            partList.add(parts.get(position));
            partAdapter.setUseFixedCategory(isHeaderMode());
            onPositionChanged(position);
            partAdapter.setFixedCategory(position);
        } else {
            partList.addAll(parts);
        }
        // fitContentHeight runs after setItems so the height can follow the new items.
        partAdapter.setItems(partList);
        fitContentHeight();
    }

    @Override
    public int getContentLayoutId() {
        return LayoutRes.assistant_report_head_layout;
    }

    @Override
    public void setupFields() {
        reportBean = FacialAnalysisManager.getInstance().buildMakeupReport();
        // Replaces the initial empty list with the report's parts; every later method reads this
        // list.
        parts = reportBean.getMakeupReportData();
    }

    @Override
    public void refresh() {

        if (ListUtils.isNullOrEmpty(parts)) {
            return;
        }

        if (position >= 0 && position < parts.size()) {
            BasePartResult currPartResult = parts.get(position);
            if (currPartResult == null) {
                return;
            }

            // Identity comparison: logging happens only when the part at position is a different
            // object from the last one logged.
            if (selectedPart != currPartResult) {
                selectedPart = currPartResult;

                ReportAnalytics.ReportMenuTracker.logMakeupMenu(
                        currPartResult.getPartName()
                );
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the same page name that onStop stops, so the two calls form a pair.
        AnalyticsAgent.startPage("ai_makeupresult");
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsAgent.stopPage("ai_makeupresult");
    }
}
