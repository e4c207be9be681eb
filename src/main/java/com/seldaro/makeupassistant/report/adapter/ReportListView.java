/*
 * Shows a makeup analysis report as a list of part cards inside a header/footer RecyclerView.
 * ReportListView owns the list of part results and an inner ReportAdapter, which the constructor
 * installs on the view. setItems copies the parts into that list and hands it to the adapter. The
 * adapter picks a view type and layout from the runtime class of each part, binds the shared
 * title, icon, tags and suggestion text, then fills the part-specific nested horizontal lists with
 * plan and color adapters. The fixed-category settings are read by the adapter at bind time, and
 * scrollToPosition shifts part indexes past the header views.
 */
package com.seldaro.makeupassistant.report.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.library.util.system.ResourceUtils;
import com.seldaro.makeupassistant.bean.result.makeup.BaseMakeupResult;
import com.seldaro.makeupassistant.bean.result.makeup.BasePartResult;
import com.seldaro.makeupassistant.bean.result.makeup.EyePartResult;
import com.seldaro.makeupassistant.bean.result.makeup.EyebrowPartResult;
import com.seldaro.makeupassistant.bean.result.makeup.FacePartResult;
import com.seldaro.makeupassistant.bean.result.makeup.LipPartResult;
import com.seldaro.makeupassistant.bean.result.makeup.SkinPartBean;
import com.seldaro.makeupassistant.bean.result.makeup.SkinPartResult;
import com.seldaro.makeupassistant.bean.result.makeup.plan.CommonPlanBean;
import com.seldaro.makeupassistant.bean.result.makeup.plan.EyeShadowPlanResult;
import com.seldaro.makeupassistant.bean.result.makeup.plan.EyelinerPlanResult;
import com.seldaro.makeupassistant.chat.BaseItemAdapter;
import com.seldaro.makeupassistant.report.adapter.plan.AbcPlanAdapter;
import com.seldaro.makeupassistant.report.adapter.plan.ColorListAdapter;
import com.seldaro.makeupassistant.report.adapter.plan.EyeShadowPlanAdapter;
import com.seldaro.makeupassistant.report.adapter.plan.HighlightShadowAdapter;
import com.seldaro.makeupassistant.report.adapter.plan.ImagePlanAdapter;
import com.seldaro.makeupassistant.report.adapter.plan.LipPlanAdapter;
import com.seldaro.makeupassistant.report.adapter.plan.NoAbcPlanAdapter;
import com.seldaro.makeupassistant.report.adapter.plan.NoPicPlanAdapter;
import com.seldaro.makeupassistant.report.adapter.plan.SimplePlanAdapter;
import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupcore.widget.loadmore.HeaderFooterRecyclerView;
import com.seldaro.makeupcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.DrawableRes;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StringResIds;

/**
 * Holds the backing list, the adapter, and the icon and scroll settings for one
 * HeaderFooterRecyclerView. The adapter and the view holders are inner classes, so each instance
 * keeps a reference to this outer object and reads its fields.
 */
public class ReportListView {

    /**
     * Binds BasePartResult items taken from the inherited items list and inflates every layout
     * through the inherited inflater. As an inner class, it reads fixedCategory and
     * useFixedCategory directly from the enclosing ReportListView on each bind.
     */
    public class ReportAdapter extends BaseItemAdapter<BasePartResult, RecyclerView.ViewHolder> {
        public ReportAdapter(Context context) {
            super(context);
        }

        // The icon follows the item position unless a fixed category is set.
        private void setCategoryIcon(int mCategory, TextView textView) {
            // Categories 0 to 5 map to icons 01 to 06, and any other value leaves d null. For
            // example, position 2 gives icon_03, while with a fixed category of 4 every card shows
            // icon_05 wherever it sits.
            Drawable d = null;
            if (useFixedCategory) {
                mCategory = fixedCategory;
            }
            switch (mCategory) {
                case 0:
                    d = BaseApplication.getApplication().getResources().getDrawable(DrawableRes.facial_report_category_icon_01);
                    break;
                case 1:
                    d = BaseApplication.getApplication().getResources().getDrawable(DrawableRes.facial_report_category_icon_02);
                    break;
                case 2:
                    d = BaseApplication.getApplication().getResources().getDrawable(DrawableRes.facial_report_category_icon_03);
                    break;
                case 3:
                    d = BaseApplication.getApplication().getResources().getDrawable(DrawableRes.facial_report_category_icon_04);
                    break;
                case 4:
                    d = BaseApplication.getApplication().getResources().getDrawable(DrawableRes.facial_report_category_icon_05);
                    break;
                case 5:
                    d = BaseApplication.getApplication().getResources().getDrawable(DrawableRes.facial_report_category_icon_06);
                    break;
            }
            // Compound drawables need bounds before setCompoundDrawables, so the minimum size is
            // used here. When d is null, the call below removes any icon left on a recycled view,
            // so cards at position 6 or later show none. The 6dp padding is set in both cases.
            if (d != null) {
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            }
            textView.setCompoundDrawables(d, null, null, null);
            textView.setCompoundDrawablePadding(DensityUtil.dip2px(6.0F));
        }


        // 1 eye, 2 lip, 3 eyebrow, 4 face, 5 skin, 0 anything else
        @Override
        public int getItemViewType(int position) {
            // Checks run in order and the first match wins. A position out of range or a null item
            // also yields 0.
            if (items != null && position >= 0 && position < items.size()) {
                BasePartResult basePartResult = items.get(position);
                if (basePartResult instanceof EyePartResult) {
                    return 1;
                }
                if (basePartResult instanceof LipPartResult) {
                    return 2;
                }
                if (basePartResult instanceof EyebrowPartResult) {
                    return 3;
                }
                if (basePartResult instanceof FacePartResult) {
                    return 4;
                }
                // The skin card is matched on SkinPartBean, the wrapper that holds both the skin
                // part and the base makeup part, not on SkinPartResult.
                if (basePartResult instanceof SkinPartBean) {
                    return 5;
                }
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A null item returns before any binding, so its holder keeps whatever its views held
            // before. Otherwise the common header is bound first for every part. The instanceof
            // chain then follows the same order as getItemViewType, so each part fills the views
            // of the layout created for its type.
            if (items != null && position >= 0 && position < items.size()) {
                BasePartResult basePartResult = items.get(position);
                if (basePartResult == null) {
                    return;
                }
                bindCommon(holder, position, basePartResult);
                if (basePartResult instanceof EyePartResult) {
                    bindEye(holder, (EyePartResult) basePartResult);
                } else if (basePartResult instanceof LipPartResult) {
                    bindLip(holder, (LipPartResult) basePartResult);
                } else if (basePartResult instanceof EyebrowPartResult) {
                    bindEyebrow(holder, (EyebrowPartResult) basePartResult);
                } else if (basePartResult instanceof FacePartResult) {
                    bindFace(holder, (FacePartResult) basePartResult);
                } else if (basePartResult instanceof SkinPartBean) {
                    bindSkin(holder, (SkinPartBean) basePartResult);
                }
            }
        }

        /**
         * Sets the title, category icon, tags and suggestion line that every part card shares. The
         * adapter position, not the part type, is passed as the category, so the icon depends on
         * where the part sits in the list unless a fixed category is set.
         */
        private void bindCommon(RecyclerView.ViewHolder holder, int position, BasePartResult basePartResult) {
            TextView titleTv = holder.itemView.findViewById(IdRes.makeup_report_result_title_tv);
            TagFlowLayout tagFlowLayout = holder.itemView.findViewById(IdRes.makeup_report_result_tags_tfl);
            TextView suggestionTv = holder.itemView.findViewById(IdRes.makeup_report_result_suggestion_tv);
            String suggestion = "";
            titleTv.setText(basePartResult.getPartTitleName());
            setCategoryIcon(position, titleTv);
            if (basePartResult instanceof SkinPartBean) {
                SkinPartBean skinPartBean = (SkinPartBean) basePartResult;
                SkinPartResult skinPart = skinPartBean.getSkinPart();
                // A missing skin part passes null tags, which bindTags turns into an empty list.
                bindTags(tagFlowLayout, skinPart == null ? null : skinPart.getTags());
                // The skin suggestion is built from the string resource prefix, then each question
                // followed by a full-width comma, then the base makeup suggestion. For questions A
                // and B with suggestion S, the text is prefix + "A，B，S". With no skin part and no
                // base makeup part, only the prefix remains.
                StringBuilder builder = new StringBuilder(ResourceUtils.getString2(StringResIds.makeup_report_skin_problem));

                if (skinPart != null) {
                    for (String problem : skinPart.getQuestion()) {
                        builder.append(problem).append("，");
                    }
                }

                BaseMakeupResult baseMakeupPart = skinPartBean.getBaseMakeupPart();
                if (baseMakeupPart != null) {
                    builder.append(baseMakeupPart.getSuggest());
                }
                suggestion = builder.toString();
            } else {
                // Other part types use their own tags and suggestion without change.
                bindTags(tagFlowLayout, basePartResult.getTags());
                suggestion = basePartResult.getSuggest();
            }

            suggestionTv.setText(suggestion);
        }

        /**
         * Fills the eye card with the recommended and caution color strips, the eye-shadow summary
         * with its plan list, and the eyeliner summary with its plan list. Only the two color
         * strips get a 3dp spacing decoration. The plan lists get a plain horizontal layout
         * manager.
         */
        private void bindEye(RecyclerView.ViewHolder holder, EyePartResult eyePartResult) {
            RecyclerView recommendRv = holder.itemView.findViewById(IdRes.makeup_report_result_eye_analysis_recommend_rv);
            // Layout manager and decoration are each added only when absent. A recycled item view
            // already carries them, and adding again would stack duplicate decorations. Adapters
            // are set on every bind so a recycled view shows this item's data.
            if (recommendRv.getLayoutManager() == null) {
                MTLinearLayoutManager layoutManager = new MTLinearLayoutManager(BaseApplication.getApplication(), LinearLayoutManager.HORIZONTAL, false);
                recommendRv.setLayoutManager(layoutManager);
            }
            if (recommendRv.getItemDecorationCount() == 0) {
                SpacingDecoration spacingDecoration = new SpacingDecoration();
                spacingDecoration.setSpacing(DensityUtil.dip2px(3.0F));
                recommendRv.addItemDecoration(spacingDecoration);
            }
            recommendRv.setAdapter(new ColorListAdapter(eyePartResult.getRecommend_color()));

            RecyclerView notRecommendRv = holder.itemView.findViewById(IdRes.makeup_report_result_eye_analysis_not_recommend_rv);
            if (notRecommendRv.getLayoutManager() == null) {
                MTLinearLayoutManager layoutManager = new MTLinearLayoutManager(BaseApplication.getApplication(), LinearLayoutManager.HORIZONTAL, false);
                notRecommendRv.setLayoutManager(layoutManager);
            }
            if (notRecommendRv.getItemDecorationCount() == 0) {
                SpacingDecoration spacingDecoration = new SpacingDecoration();
                spacingDecoration.setSpacing(DensityUtil.dip2px(3.0F));
                notRecommendRv.addItemDecoration(spacingDecoration);
            }
            notRecommendRv.setAdapter(new ColorListAdapter(eyePartResult.getCaution_color()));

            TextView summaryContentTv = holder.itemView.findViewById(IdRes.makeup_report_result_eye_analysis_content_tv);
            RecyclerView suggestionRv = holder.itemView.findViewById(IdRes.makeup_report_result_eye_analysis_suggestion_rv);
            EyeShadowPlanResult planEyeShadowResult = eyePartResult.getPlan_eye_shadow();
            // The summary text and the plan adapter are set only when the eye-shadow plan is
            // present. The layout manager is attached either way.
            if (planEyeShadowResult != null) {
                summaryContentTv.setText(planEyeShadowResult.getSummary());
            }
            if (suggestionRv.getLayoutManager() == null) {
                MTLinearLayoutManager layoutManager = new MTLinearLayoutManager(BaseApplication.getApplication(), LinearLayoutManager.HORIZONTAL, false);
                suggestionRv.setLayoutManager(layoutManager);
            }
            if (planEyeShadowResult != null) {
                suggestionRv.setAdapter(new EyeShadowPlanAdapter(planEyeShadowResult.getPlan()));
            }

            TextView summaryTv = holder.itemView.findViewById(IdRes.makeup_report_result_eye_summary_content_tv);
            RecyclerView summarySuggestionRv = holder.itemView.findViewById(IdRes.makeup_report_result_eye_summary_suggestion_rv);
            // The eyeliner plan is shown through NoAbcPlanAdapter, under the same null check as
            // the eye-shadow plan.
            EyelinerPlanResult eyelinerPlanResult = eyePartResult.getPlan_eyeliner();
            if (eyelinerPlanResult != null) {
                summaryTv.setText(eyelinerPlanResult.getSummary());
            }
            if (summarySuggestionRv.getLayoutManager() == null) {
                MTLinearLayoutManager layoutManager = new MTLinearLayoutManager(BaseApplication.getApplication(), LinearLayoutManager.HORIZONTAL, false);
                summarySuggestionRv.setLayoutManager(layoutManager);
            }
            if (eyelinerPlanResult != null) {
                summarySuggestionRv.setAdapter(new NoAbcPlanAdapter(eyelinerPlanResult.getPlan()));
            }
        }

        /**
         * Fills the lip card. Only the caution colors appear, as a spaced color strip, followed by
         * the lip summary and a LipPlanAdapter list whose plan is read straight from the part.
         */
        private void bindLip(RecyclerView.ViewHolder holder, LipPartResult lipPartResult) {
            RecyclerView notRecommendRv = holder.itemView.findViewById(IdRes.makeup_report_result_mouth_analysis_not_recommend_rv);
            if (notRecommendRv.getLayoutManager() == null) {
                MTLinearLayoutManager layoutManager = new MTLinearLayoutManager(BaseApplication.getApplication(), LinearLayoutManager.HORIZONTAL, false);
                notRecommendRv.setLayoutManager(layoutManager);
            }
            if (notRecommendRv.getItemDecorationCount() == 0) {
                SpacingDecoration spacingDecoration = new SpacingDecoration();
                spacingDecoration.setSpacing(DensityUtil.dip2px(3.0F));
                notRecommendRv.addItemDecoration(spacingDecoration);
            }
            notRecommendRv.setAdapter(new ColorListAdapter(lipPartResult.getCaution_color()));
            TextView summaryTv = holder.itemView.findViewById(IdRes.makeup_report_result_mouth_analysis_content_tv);
            RecyclerView suggestionRv = holder.itemView.findViewById(IdRes.makeup_report_result_mouth_analysis_suggestion_rv);
            summaryTv.setText(lipPartResult.getSummary());
            if (suggestionRv.getLayoutManager() == null) {
                MTLinearLayoutManager layoutManager = new MTLinearLayoutManager(BaseApplication.getApplication(), LinearLayoutManager.HORIZONTAL, false);
                suggestionRv.setLayoutManager(layoutManager);
            }
            suggestionRv.setAdapter(new LipPlanAdapter(lipPartResult.getPlan()));
        }

        /**
         * Fills the eyebrow card. Here the caution is plain text rather than a color strip,
         * followed by the summary and a SimplePlanAdapter list.
         */
        private void bindEyebrow(RecyclerView.ViewHolder holder, EyebrowPartResult eyebrowPartResult) {
            TextView notRecommendTv = holder.itemView.findViewById(IdRes.makeup_report_result_eyebrow_analysis_not_recommend_tv);
            TextView summaryTv = holder.itemView.findViewById(IdRes.makeup_report_result_eyebrow_analysis_content_tv);
            RecyclerView suggestionRv = holder.itemView.findViewById(IdRes.makeup_report_result_eyebrow_analysis_suggestion_rv);
            notRecommendTv.setText(eyebrowPartResult.getCaution_txt());
            summaryTv.setText(eyebrowPartResult.getSummary());
            if (suggestionRv.getLayoutManager() == null) {
                MTLinearLayoutManager layoutManager = new MTLinearLayoutManager(BaseApplication.getApplication(), LinearLayoutManager.HORIZONTAL, false);
                suggestionRv.setLayoutManager(layoutManager);
            }
            suggestionRv.setAdapter(new SimplePlanAdapter(eyebrowPartResult.getPlan()));
        }

        /**
         * Fills the face card with two pairs of summary and list: trimming through
         * HighlightShadowAdapter and blush through AbcPlanAdapter.
         */
        private void bindFace(RecyclerView.ViewHolder holder, FacePartResult facePartResult) {
            TextView summaryTv = holder.itemView.findViewById(IdRes.makeup_report_result_face_summary_content_tv);
            RecyclerView summarySuggestionRv = holder.itemView.findViewById(IdRes.makeup_report_result_face_summary_suggestion_rv);
            summaryTv.setText(facePartResult.getTrimming_summary());
            if (summarySuggestionRv.getLayoutManager() == null) {
                MTLinearLayoutManager layoutManager = new MTLinearLayoutManager(BaseApplication.getApplication(), LinearLayoutManager.HORIZONTAL, false);
                summarySuggestionRv.setLayoutManager(layoutManager);
            }
            summarySuggestionRv.setAdapter(new HighlightShadowAdapter(facePartResult.getTrimming_plan()));

            TextView blusherSumTv = holder.itemView.findViewById(IdRes.makeup_report_result_blusher_summary_content_tv);
            RecyclerView blusherSumSuggestionRv = holder.itemView.findViewById(IdRes.makeup_report_result_blusher_summary_suggestion_rv);
            blusherSumTv.setText(facePartResult.getBlush_summary());
            if (blusherSumSuggestionRv.getLayoutManager() == null) {
                MTLinearLayoutManager layoutManager = new MTLinearLayoutManager(BaseApplication.getApplication(), LinearLayoutManager.HORIZONTAL, false);
                blusherSumSuggestionRv.setLayoutManager(layoutManager);
            }
            blusherSumSuggestionRv.setAdapter(new AbcPlanAdapter(facePartResult.getBlush_plan()));
        }

        /**
         * Fills the skin card in two sections. The foundation section comes from the base makeup
         * part and is bound only when that part exists. The concealer section comes from the skin
         * part: its suggest text goes to the concealer summary view, and its summary field goes
         * into the plan item.
         */
        private void bindSkin(RecyclerView.ViewHolder holder, SkinPartBean skinPartBean) {
            TextView foundationSumTv = holder.itemView.findViewById(IdRes.makeup_report_result_foundation_summary_content_tv);
            BaseMakeupResult baseMakeupResult = skinPartBean.getBaseMakeupPart();
            if (baseMakeupResult != null) {
                foundationSumTv.setText(baseMakeupResult.getSummary());
            }
            RecyclerView foundationSuggestionRv = holder.itemView.findViewById(IdRes.makeup_report_result_foundation_summary_suggestion_rv);
            if (foundationSuggestionRv.getLayoutManager() == null) {
                MTLinearLayoutManager layoutManager = new MTLinearLayoutManager(BaseApplication.getApplication(), LinearLayoutManager.HORIZONTAL, false);
                foundationSuggestionRv.setLayoutManager(layoutManager);
            }
            if (baseMakeupResult != null) {
                foundationSuggestionRv.setAdapter(new NoPicPlanAdapter(baseMakeupResult.getPlan()));
            }

            TextView sumTv = holder.itemView.findViewById(IdRes.makeup_report_result_concealer_summary_content_tv);
            RecyclerView sumSuggestionRv = holder.itemView.findViewById(IdRes.makeup_report_result_concealer_summary_suggestion_rv);
            // Both start empty, so a missing skin part still yields one plan item with an empty
            // summary through the text-only branch.
            String pic = "";
            String summary = "";
            SkinPartResult skinPartResult = skinPartBean.getSkinPart();
            if (skinPartResult != null) {
                sumTv.setText(skinPartResult.getSuggest());
                pic = skinPartResult.getPic();
                summary = skinPartResult.getSummary();
            }

            // With a picture the concealer plan is shown as an image item, otherwise as text only
            if (!TextUtils.isEmpty(pic)) {
                // Each branch wraps the single picture-and-summary pair in a one-element list,
                // because the plan adapters take lists. For example, an empty pic with summary x
                // gives NoPicPlanAdapter one bean holding summary x and no picture.
                ArrayList<CommonPlanBean> planBeans = new ArrayList<>();
                CommonPlanBean commonPlanBean = new CommonPlanBean();
                commonPlanBean.setPic(pic);
                commonPlanBean.setSummary(summary);
                planBeans.add(commonPlanBean);
                if (sumSuggestionRv.getLayoutManager() == null) {
                    MTLinearLayoutManager layoutManager = new MTLinearLayoutManager(BaseApplication.getApplication(), LinearLayoutManager.HORIZONTAL, false);
                    sumSuggestionRv.setLayoutManager(layoutManager);
                }
                sumSuggestionRv.setAdapter(new ImagePlanAdapter(planBeans));
            } else {
                ArrayList<CommonPlanBean> planBeans = new ArrayList<>();
                CommonPlanBean commonPlanBean = new CommonPlanBean();
                commonPlanBean.setSummary(summary);
                planBeans.add(commonPlanBean);
                if (sumSuggestionRv.getLayoutManager() == null) {
                    MTLinearLayoutManager layoutManager = new MTLinearLayoutManager(BaseApplication.getApplication(), LinearLayoutManager.HORIZONTAL, false);
                    sumSuggestionRv.setLayoutManager(layoutManager);
                }
                sumSuggestionRv.setAdapter(new NoPicPlanAdapter(planBeans));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each view type gets its own layout, and the holder keeps this adapter. Type 0 and
            // any unknown type fall to the none-result layout.
            switch (viewType) {
                case 1:
                    return new EyeViewHolder(this, inflater.inflate(LayoutRes.makeup_report_item_eye_layout, parent, false));
                case 2:
                    return new LipViewHolder(this, inflater.inflate(LayoutRes.makeup_report_item_mouth_layout, parent, false));
                case 3:
                    return new EyebrowViewHolder(this, inflater.inflate(LayoutRes.makeup_report_item_eyebrow_layout, parent, false));
                case 4:
                    return new FaceViewHolder(this, inflater.inflate(LayoutRes.makeup_report_item_face_layout, parent, false));
                case 5:
                    return new SkinViewHolder(this, inflater.inflate(LayoutRes.makeup_report_item_skin_layout, parent, false));
                default:
                    return new NoneResultViewHolder(this, inflater.inflate(LayoutRes.assistant_report_none_result_layout, parent, false));
            }
        }

        /**
         * Sets a new TagAdapter over the given tags on the flow layout on every bind, replacing
         * the old one. A null layout is skipped, and null data becomes an empty list.
         */
        private void bindTags(final TagFlowLayout tagFlowLayout, List<String> data) {
            if (tagFlowLayout == null) {
                return;
            }
            List<String> cData = data == null ? new ArrayList<>() : data;

            TagAdapter<String> tagAdapter = new TagAdapter<String>(cData) {
                @Override
                public View getView(FlowLayout parent, int position, String tag) {
                    // The tag view is inflated with the flow layout as its parent but is not
                    // attached, so it gets layout params from that parent and is returned
                    // unattached.
                    TextView textView = (TextView) inflater.inflate(LayoutRes.assistant_report_tag_item, tagFlowLayout, false);
                    textView.setText(tag);
                    return textView;
                }
            };
            tagFlowLayout.setAdapter(tagAdapter);

        }

    }

    /**
     * The six holders differ only in type, and each keeps the adapter that created it. Their
     * private constructors can be called from ReportAdapter because both are nested in
     * ReportListView.
     */
    public class NoneResultViewHolder extends RecyclerView.ViewHolder {
        public final ReportAdapter adapter;

        private NoneResultViewHolder(ReportAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;

        }
    }

    /**
     * Holds the eye layout created for view type 1.
     */
    public class EyeViewHolder extends RecyclerView.ViewHolder {
        public final ReportAdapter adapter;

        private EyeViewHolder(ReportAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;

        }
    }

    /**
     * Holds the mouth layout created for view type 2.
     */
    public class LipViewHolder extends RecyclerView.ViewHolder {
        public final ReportAdapter adapter;

        private LipViewHolder(ReportAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;

        }
    }

    /**
     * Holds the eyebrow layout created for view type 3.
     */
    public class EyebrowViewHolder extends RecyclerView.ViewHolder {
        public final ReportAdapter adapter;

        private EyebrowViewHolder(ReportAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;

        }
    }

    /**
     * Holds the face layout created for view type 4.
     */
    public class FaceViewHolder extends RecyclerView.ViewHolder {
        public final ReportAdapter adapter;

        private FaceViewHolder(ReportAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;

        }
    }

    /**
     * Holds the skin layout created for view type 5.
     */
    public class SkinViewHolder extends RecyclerView.ViewHolder {
        public final ReportAdapter adapter;

        private SkinViewHolder(ReportAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;

        }
    }

    /**
     * One list, reused across setItems calls and handed to the adapter each time. It is cleared
     * and refilled rather than replaced.
     */
    private List<BasePartResult> results = new ArrayList<>();

    private Context context;

    private HeaderFooterRecyclerView recyclerView;
    private ReportAdapter adapter;
    /**
     * The category used for every icon while useFixedCategory is true. It is read only during
     * binding.
     */
    private int fixedCategory;

    private boolean useFixedCategory;

    /**
     * An extra offset of 50dp, converted to pixels, passed with every scrollToPosition call.
     */
    private int scrollOffset;

    /**
     * Takes the context from the given view and converts the scroll offset once, using the density
     * in effect at construction. Then it installs the adapter right away.
     */
    public ReportListView(HeaderFooterRecyclerView recyclerView) {
        this.context = recyclerView.getContext();
        this.recyclerView = recyclerView;
        this.scrollOffset = DensityUtil.dip2px(50.0F);
        adapter = new ReportAdapter(context);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Both category setters only store values. Cards already bound keep their icon until they are
     * bound again.
     */
    public void setFixedCategory(int fixedCategory) {
        this.fixedCategory = fixedCategory;
    }

    /**
     * Copies the incoming parts into the owned list, so later changes to the caller's list do not
     * reach the adapter. Null or empty input leaves the list empty. The adapter receives the same
     * list instance on every call.
     */
    public void setItems(List<BasePartResult> results) {
        this.results.clear();
        if (!ListUtils.isNullOrEmpty(results)) {
            this.results.addAll(results);
        }
        adapter.setItems(this.results);
    }

    public void setUseFixedCategory(boolean useFixedCategory) {
        this.useFixedCategory = useFixedCategory;
    }

    /**
     * Adapter positions in the header/footer view count the headers first, so the part index is
     * shifted by the header count. For example, with one header, part 2 is scrolled to position 3
     * with the 50dp offset.
     */
    public void scrollToPosition(int position) {
        int header = recyclerView.getHeaderViewsCount();
        recyclerView.scrollToPositionWithOffset(header + position, scrollOffset);
    }


}
