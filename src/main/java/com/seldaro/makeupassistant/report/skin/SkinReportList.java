/*
 * Renders skin analysis results in a RecyclerView that supports headers and footers, with one card
 * per result. The constructor creates the inner adapter and attaches it. updateResults replaces
 * the owned list and hands it to that adapter. For each card, the adapter picks a layout from the
 * result's key string. It then binds the shared title, advice and separator views, and finally
 * runs the binder for that card type, which fills in images, color swatches, level labels or tags.
 * The hideBottom and iconCategory settings are read only while a card binds and trigger no
 * refresh, so they affect only cards bound after they are set.
 */
package com.seldaro.makeupassistant.report.skin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.makeupassistant.bean.result.skin.SkinCommonDataBean;
import com.seldaro.makeupassistant.bean.result.skin.SkinReportResult;
import com.seldaro.makeupassistant.bean.result.skin.SkinTitleColorBean;
import com.seldaro.makeupassistant.chat.BaseItemAdapter;
import com.seldaro.makeupcore.glide.ImageLoader;
import com.seldaro.makeupcore.glide.ImageOptions;
import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupcore.widget.loadmore.HeaderFooterRecyclerView;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorRes;
import unnamed.DrawableRes;
import unnamed.IdRes;
import unnamed.LayoutRes;

/**
 * @description 皮肤质量的
 */
public class SkinReportList {


    /**
     * Taken from the recycler view passed to the constructor and used to build the LayoutInflater
     * below.
     */
    private Context context;
    private LayoutInflater inflater;

    /**
     * Kept so scrollToItemWithOffset can read the header count and scroll.
     */
    private HeaderFooterRecyclerView recyclerView;
    private SkinReportAdapter adapter;
    /**
     * Owned list that is cleared and refilled on each non-empty update, so the adapter keeps
     * getting the same list instance.
     */
    private List<SkinReportResult> results = new ArrayList<>();
    /**
     * Distance from the top, 50dp in pixels, at which a scrolled-to card is placed.
     */
    private int scrollOffset;

    /**
     * Default Glide options from ImageOptions, reused for every image load in this class.
     */
    private com.bumptech.glide.request.RequestOptions requestOptions;

    /**
     * Icon index used in place of the adapter position when hideBottom is true; see
     * bindCategoryIcon.
     */
    private int iconCategory;
    /**
     * When true, every card hides its bottom view and shows the category icon chosen by
     * iconCategory.
     */
    private boolean hideBottom;

    public SkinReportList(HeaderFooterRecyclerView view) {
        context = view.getContext();
        inflater = LayoutInflater.from(context);
        recyclerView = view;
        // Converted once here so each scroll call reuses the same pixel offset.
        scrollOffset = DensityUtil.dp2px(50.0F);

        adapter = new SkinReportAdapter(context);

        // The adapter is attached before any data arrives, so the list starts empty until
        // updateResults is called.
        recyclerView.setAdapter(adapter);
        requestOptions = ImageOptions.defaultOptions();
    }

    public void setIconCategory(int category) {
        iconCategory = category;
    }

    /**
     * Replaces the shown results with a copy of the given entries, in the same order.
     */
    public void updateResults(List<SkinReportResult> results) {
        // A null or empty list is ignored, so the previously shown results stay on screen.
        if (ListUtils.isNullOrEmpty(results)) {
            return;
        }
        this.results.clear();
        this.results.addAll(results);

        // Hands over the owned list rather than the caller's, so later changes to the caller's
        // list do not reach the adapter.
        adapter.setItems(this.results);
    }

    public void setHideBottom(boolean hideBottom) {
        this.hideBottom = hideBottom;
    }

    /**
     * Takes an index into the result list and scrolls the matching card into view.
     */
    public void scrollToItemWithOffset(int positionWithoutH) {
        // 增加header的个数
        int headerViewsCount = recyclerView.getHeaderViewsCount();
        // Header views occupy the first adapter positions. For example, with one header, data
        // index 2 becomes adapter position 3, and that card is placed 50dp from the top.
        recyclerView.scrollToPositionWithOffset(positionWithoutH + headerViewsCount, scrollOffset);
    }

    /**
     * The holder classes carry no fields. Their only job is to let onBindViewHolder choose a
     * binder with instanceof. Each one is created only in onCreateViewHolder, which the private
     * constructors allow because these are inner classes of this outer class. This holder takes
     * the fallback layout for unknown keys and gets only the shared title binding.
     */
    public class NoResultViewHolder extends RecyclerView.ViewHolder {
        private NoResultViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class QualityViewHolder extends RecyclerView.ViewHolder {
        private QualityViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class DarkCircleViewHolder extends RecyclerView.ViewHolder {
        private DarkCircleViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class BlackheadViewHolder extends RecyclerView.ViewHolder {
        private BlackheadViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class PoreViewHolder extends RecyclerView.ViewHolder {
        private PoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class SpotViewHolder extends RecyclerView.ViewHolder {
        private SpotViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class WrinkleViewHolder extends RecyclerView.ViewHolder {
        private WrinkleViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class AcneViewHolder extends RecyclerView.ViewHolder {
        private AcneViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Adapter that turns each SkinReportResult into one card. View types 1 to 7 come from the
     * result key, and 0 is the fallback.
     */
    public class SkinReportAdapter extends BaseItemAdapter<SkinReportResult, RecyclerView.ViewHolder> {

        public SkinReportAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemViewType(int position) {
            // A missing list or an out-of-range position maps to type 0, which gets the no-result
            // layout.
            if (items == null || position < 0 || position >= items.size()) {
                return 0;
            }
            // Each known key maps to a fixed view type. onCreateViewHolder must use the same
            // numbers: for example, "pore" returns 4 and case 4 inflates the pore layout. Any
            // other key falls to 0.
            String key = items.get(position).getKey();
            switch (key) {
                case "skin_quality":
                    return 1;
                case "blackhead":
                    return 2;
                case "dark_circle":
                    return 3;
                case "pore":
                    return 4;
                case "spot":
                    return 5;
                case "wrinkle":
                    return 6;
                case "acne":
                    return 7;
                default:
                    return 0;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The same bounds check as getItemViewType. Null entries are also skipped, so a
            // recycled view keeps whatever it showed before.
            if (items == null || position < 0 || position >= items.size()) {
                return;
            }
            SkinReportResult reportResult = items.get(position);
            if (reportResult == null) {
                return;
            }

            // Every holder type, including the fallback, goes through the shared title and advice
            // binding before any type-specific step.
            bindTitle(holder, position, reportResult);

            // The checks are exclusive and each returns after its binder, so exactly one specific
            // binder runs. NoResultViewHolder matches none of them.
            if (holder instanceof QualityViewHolder) {
                bindSkinQuality(holder, reportResult);
                return;
            }

            if (holder instanceof DarkCircleViewHolder) {
                bindDarkCircleSection(holder, reportResult);
                return;
            }

            if (holder instanceof BlackheadViewHolder) {
                bindBlackhead(holder, reportResult);
                return;
            }

            if (holder instanceof AcneViewHolder) {
                bindAcne(holder, reportResult);
                return;
            }

            if (holder instanceof SpotViewHolder) {
                bindSpot(holder, reportResult);
                return;
            }

            if (holder instanceof PoreViewHolder) {
                bindPore(holder, reportResult);
                return;
            }

            if (holder instanceof WrinkleViewHolder) {
                bindWrinkle(holder, reportResult);
                return;
            }
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // Each case inflates its layout without attaching it to the parent, since RecyclerView
            // attaches item views itself.
            switch (viewType) {
                case 1:
                    holder = new QualityViewHolder(inflater.inflate(LayoutRes.skin_report_item_quality_layout, parent, false));
                    break;
                case 2:
                    holder = new BlackheadViewHolder(inflater.inflate(LayoutRes.skin_report_item_blackhead_layout, parent, false));
                    break;
                case 3:
                    holder = new DarkCircleViewHolder(inflater.inflate(LayoutRes.skin_report_item_dark_circle_layout, parent, false));
                    break;
                case 4:
                    holder = new PoreViewHolder(inflater.inflate(LayoutRes.skin_report_item_pore_layout, parent, false));
                    break;
                case 5:
                    holder = new SpotViewHolder(inflater.inflate(LayoutRes.skin_report_item_spot_layout, parent, false));
                    break;
                case 6:
                    holder = new WrinkleViewHolder(inflater.inflate(LayoutRes.skin_report_item_wrinkle_layout, parent, false));
                    break;
                case 7:
                    holder = new AcneViewHolder(inflater.inflate(LayoutRes.skin_report_item_acne_layout, parent, false));
                    break;
                default:
                    holder = new NoResultViewHolder(inflater.inflate(LayoutRes.assistant_report_none_result_layout, parent, false));
                    break;
            }
            return holder;
        }

        /**
         * Shows one dark-circle swatch and its name. A non-empty color string wins over the
         * picture.
         */
        private void bindDarkCircle(ImageView darkCircleImg, TextView darkCircleLevel, SkinReportResult.DarkCircle result) {
            // A null entry leaves this swatch's views as they were.
            if (result == null) {
                return;
            }
            darkCircleImg.setVisibility(View.VISIBLE);
            darkCircleLevel.setVisibility(View.VISIBLE);
            darkCircleLevel.setText(result.getName());

            // With no color, the picture URL is loaded into the image view. With a color, only the
            // background is set and no picture is loaded.
            if (TextUtils.isEmpty(result.getColor())) {
                ImageLoader.from(darkCircleImg)
                        .load(result.getPic(), requestOptions);
            } else {
                try {
                    // Color.parseColor throws on text it does not accept. The failure is logged
                    // and the background is left unchanged.
                    darkCircleImg.setBackgroundColor(Color.parseColor(result.getColor()));
                } catch (Exception e) {
                    Debug.error("onBindDarkCircleViewHolder-2-颜色有误");
                }
            }
        }

        /**
         * Sets a category icon at the left of the title. The icon is chosen by index: 0 to 5 pick
         * icons 01 to 06, and anything else, such as 6 or -1, picks icon 07.
         */
        private void bindCategoryIcon(TextView reportResultTitle, int position) {
            // With the bottom hidden, every card shows the same icon, chosen by iconCategory
            // instead of its own position.
            if (hideBottom) {
                position = iconCategory;
            }
            Drawable drawable = null;
            if (null != reportResultTitle) {
                if (position == 0) {
                    drawable = BaseApplication.getApplication().getResources().getDrawable(DrawableRes.facial_report_category_icon_01);
                } else if (position == 1) {
                    drawable = BaseApplication.getApplication().getResources().getDrawable(DrawableRes.facial_report_category_icon_02);
                } else if (position == 2) {
                    drawable = BaseApplication.getApplication().getResources().getDrawable(DrawableRes.facial_report_category_icon_03);
                } else if (position == 3) {
                    drawable = BaseApplication.getApplication().getResources().getDrawable(DrawableRes.facial_report_category_icon_04);
                } else if (position == 4) {
                    drawable = BaseApplication.getApplication().getResources().getDrawable(DrawableRes.facial_report_category_icon_05);
                } else if (position == 5) {
                    drawable = BaseApplication.getApplication().getResources().getDrawable(DrawableRes.facial_report_category_icon_06);
                } else {
                    drawable = BaseApplication.getApplication().getResources().getDrawable(DrawableRes.facial_report_category_icon_07);
                }
            }

            if (drawable != null) {
                // setCompoundDrawables draws nothing for a drawable whose bounds are empty, so the
                // bounds are set to the drawable's minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
            }

            reportResultTitle.setCompoundDrawables(drawable, null, null, null);
            reportResultTitle.setCompoundDrawablePadding(DensityUtil.dp2px(6.0F));
        }


        /**
         * Writes one entry's level text and color into one of three level labels, chosen by the
         * entry's level position.
         */
        private void bindDarkCircleLevel(TextView darkCircleL1, TextView darkCircleL2, TextView darkCircleL3,
                                         SkinReportResult.DarkCircle result) {
            if (result == null) {
                return;
            }
            int levelPosition = result.getLevel_position();
            int level = result.getLevel();

            // Position 1 picks the first label and 2 the second. Any other value, including 0 or
            // 3, picks the third.
            if (levelPosition == 1) {
                darkCircleL1.setText(result.getLevel_txt());
                applyLevelColor(darkCircleL1, level);

            } else if (levelPosition == 2) {
                darkCircleL2.setText(result.getLevel_txt());

                applyLevelColor(darkCircleL2, level);
            } else {
                darkCircleL3.setText(result.getLevel_txt());
                applyLevelColor(darkCircleL3, level);
            }
        }


        /**
         * Binds the parts shared by every layout: the title with its icon, the bottom view, the
         * question text, the nursing and conditioning sections, and the separator line between
         * them.
         */
        private void bindTitle(RecyclerView.ViewHolder holder, int position, SkinReportResult result) {
            // A layout without a title view skips the name and icon but still goes through the
            // rest of the method.
            TextView reportResultTitle = holder.itemView.findViewById(IdRes.report_result_title_tv);
            if (null != reportResultTitle) {
                reportResultTitle.setText(result.getName());

                bindCategoryIcon(reportResultTitle, position);
            }
            // This view is looked up without a null check, so each layout bound here must contain
            // it.
            holder.itemView.findViewById(IdRes.skin_report_bottom_view).setVisibility(hideBottom ? View.GONE : View.VISIBLE);

            SkinCommonDataBean data = result.getData();
            // With no data, both advice sections and the separator are hidden and nothing else is
            // bound.
            if (data == null) {
                holder.itemView.findViewById(IdRes.skin_report_item_nursing_content_tv).setVisibility(View.GONE);
                holder.itemView.findViewById(IdRes.skin_report_item_nursing_content_hsv).setVisibility(View.GONE);
                holder.itemView.findViewById(IdRes.skin_report_item_nursing_title_tv).setVisibility(View.GONE);
                holder.itemView.findViewById(IdRes.skin_report_item_food_content_tv).setVisibility(View.GONE);
                holder.itemView.findViewById(IdRes.skin_report_item_food_content_hsv).setVisibility(View.GONE);
                holder.itemView.findViewById(IdRes.skin_report_item_food_title_tv).setVisibility(View.GONE);
                holder.itemView.findViewById(IdRes.report_item_common_line).setVisibility(View.GONE);
                return;
            }

            // The separator is shown only if at least one section has text. For example, an empty
            // nursing string with a non-empty conditioning string leaves this false, so the line
            // is shown.
            boolean needHideLine = true;

            TextView reportResultQuestionValue = holder.itemView.findViewById(IdRes.report_result_question_tv);
            reportResultQuestionValue.setText(data.getQuestion());

            TextView nursingContent = holder.itemView.findViewById(IdRes.skin_report_item_nursing_content_tv);
            String nursing = data.getNursing();
            // Every branch sets visibility both ways because views are recycled: a card that once
            // showed nursing advice must hide it again for a result without any.
            if (TextUtils.isEmpty(nursing)) {
                nursingContent.setVisibility(View.GONE);
                holder.itemView.findViewById(IdRes.skin_report_item_nursing_content_hsv).setVisibility(View.GONE);
                holder.itemView.findViewById(IdRes.skin_report_item_nursing_title_tv).setVisibility(View.GONE);
            } else {
                needHideLine = false;
                nursingContent.setVisibility(View.VISIBLE);
                holder.itemView.findViewById(IdRes.skin_report_item_nursing_content_hsv).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(IdRes.skin_report_item_nursing_title_tv).setVisibility(View.VISIBLE);
                nursingContent.setText(nursing);
                TextView nursing1 = holder.itemView.findViewById(IdRes.skin_report_item_nursing_content_recommend_tv);
                TextView nursing2 = holder.itemView.findViewById(IdRes.skin_report_item_nursing_content_unrecommend_tv);
                // The two extra texts are bound only when the main nursing text is non-empty.
                nursing1.setText(data.getNursing_1());
                nursing2.setText(data.getNursing_2());
            }

            TextView foodContent = holder.itemView.findViewById(IdRes.skin_report_item_food_content_tv);
            String conditioning = data.getConditioning();
            // Same pattern as the nursing section, driven by the conditioning text.
            if (TextUtils.isEmpty(conditioning)) {
                foodContent.setVisibility(View.GONE);
                holder.itemView.findViewById(IdRes.skin_report_item_food_content_hsv).setVisibility(View.GONE);
                holder.itemView.findViewById(IdRes.skin_report_item_food_title_tv).setVisibility(View.GONE);
            } else {
                needHideLine = false;
                foodContent.setVisibility(View.VISIBLE);
                holder.itemView.findViewById(IdRes.skin_report_item_food_content_hsv).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(IdRes.skin_report_item_food_title_tv).setVisibility(View.VISIBLE);
                foodContent.setText(conditioning);
                TextView food1 = holder.itemView.findViewById(IdRes.skin_report_item_food_content_recommend_tv);
                TextView food2 = holder.itemView.findViewById(IdRes.skin_report_item_food_content_unrecommend_tv);
                food1.setText(data.getConditioning_1());
                food2.setText(data.getConditioning_2());
            }

            if (needHideLine) {
                holder.itemView.findViewById(IdRes.report_item_common_line).setVisibility(View.GONE);
            } else {
                holder.itemView.findViewById(IdRes.report_item_common_line).setVisibility(View.VISIBLE);
            }
        }

        /**
         * Loads the skin quality picture and shows up to two color swatches with titles, taken
         * from the first two text entries.
         */
        private void bindSkinQuality(RecyclerView.ViewHolder holder, SkinReportResult result) {
            ImageView iv = (ImageView) holder.itemView.findViewById(IdRes.skin_report_item_quality_img_iv);
            View color1 = holder.itemView.findViewById(IdRes.skin_report_item_quality_color1_view);
            TextView color1Value = holder.itemView.findViewById(IdRes.skin_report_item_quality_color1_tv);
            View color2 = holder.itemView.findViewById(IdRes.skin_report_item_quality_color2_view);
            TextView color2Value = holder.itemView.findViewById(IdRes.skin_report_item_quality_color2_tv);

            SkinReportResult.SkinQuality qualityData = result.getSkinQualityExtData();
            // Without quality data, both swatches and their labels are hidden and no image load
            // starts.
            if (qualityData != null) {
                String pic = qualityData.getPic();
                List<SkinTitleColorBean> skinTitleColorBeans = qualityData.getText();

                ImageLoader.from(iv)
                        .load(pic, requestOptions);

                // A non-empty list always shows swatch 1. Swatch 2 appears only when there are at
                // least two entries, and entries after the second are ignored.
                if (!ListUtils.isNullOrEmpty(skinTitleColorBeans)) {
                    if (skinTitleColorBeans.size() > 1) {
                        color2.setVisibility(View.VISIBLE);
                        color2Value.setVisibility(View.VISIBLE);

                        color2Value.setText(skinTitleColorBeans.get(1).getTitle());
                        try {
                            // A color string that Color.parseColor rejects falls back to a white
                            // background.
                            color2.setBackgroundColor(Color.parseColor(skinTitleColorBeans.get(1).getColor()));
                        } catch (Exception e) {
                            color2.setBackgroundColor(Color.WHITE);
                        }
                    } else {
                        color2.setVisibility(View.GONE);
                        color2Value.setVisibility(View.GONE);
                    }

                    color1.setVisibility(View.VISIBLE);
                    color1Value.setVisibility(View.VISIBLE);
                    color1Value.setText(skinTitleColorBeans.get(0).getTitle());

                    try {
                        color1.setBackgroundColor(Color.parseColor(skinTitleColorBeans.get(0).getColor()));
                    } catch (Exception e) {
                        color1.setBackgroundColor(Color.WHITE);
                    }

                } else {
                    color1.setVisibility(View.GONE);
                    color1Value.setVisibility(View.GONE);

                    color2.setVisibility(View.GONE);
                    color2Value.setVisibility(View.GONE);
                }
            } else {
                color1.setVisibility(View.GONE);
                color1Value.setVisibility(View.GONE);

                color2.setVisibility(View.GONE);
                color2Value.setVisibility(View.GONE);
            }
        }

        /**
         * Makes the label visible and colors its text by level: 1, 2 and 3 each have their own
         * color resource.
         */
        private void applyLevelColor(TextView darkCircleLevel, int level) {
            // The default applies to any level outside 1 to 3, such as 0.
            int color = R.color.beauty_mask_black;
            if (level == 1) {
                // 轻度
                color = ColorRes.color_b5e1b8;
            } else if (level == 2) {
                // 中度
                color = ColorRes.color_ffbd6e;
            } else if (level == 3) {
                // 重度
                color = ColorRes.color_ff2a2a;
            }
            darkCircleLevel.setVisibility(View.VISIBLE);
            // The chosen value is a color resource id, so it is resolved through the application's
            // resources.
            darkCircleLevel.setTextColor(BaseApplication.getApplication().getResources().getColor(color));
        }

        /**
         * Loads the section picture from the common data, then binds up to three dark-circle
         * entries into swatches and level labels.
         */
        private void bindDarkCircleSection(RecyclerView.ViewHolder holder, SkinReportResult result) {
            ImageView darkCircleImg = holder.itemView.findViewById(IdRes.skin_report_item_dark_circle_img_iv);
            if (result.getData() != null) {
                String imgUrl = result.getData().getPic();
                ImageLoader.from(darkCircleImg)
                        .load(imgUrl, requestOptions);
            }

            List<SkinReportResult.DarkCircle> list = result.getDarkCircleExtData();

            // The swatch container is shown only for a positive level with at least one entry.
            // Otherwise the whole container is hidden.
            if (result.getLevel() > 0 && !ListUtils.isNullOrEmpty(list)) {
                holder.itemView.findViewById(IdRes.skin_report_item_img_container).setVisibility(View.VISIBLE);
                TextView darkCircleL1 = holder.itemView.findViewById(IdRes.skin_report_item_dark_circle_level1_tv);
                TextView darkCircleL2 = holder.itemView.findViewById(IdRes.skin_report_item_dark_circle_level2_tv);
                TextView darkCircleL3 = holder.itemView.findViewById(IdRes.skin_report_item_dark_circle_level3_tv);

                ImageView darkCircle1 = holder.itemView.findViewById(IdRes.skin_report_item_dark_circle_color1_view);
                ImageView darkCircle2 = holder.itemView.findViewById(IdRes.skin_report_item_dark_circle_color2_view);
                ImageView darkCircle3 = holder.itemView.findViewById(IdRes.skin_report_item_dark_circle_color3_view);

                TextView darkCircle1Value = holder.itemView.findViewById(IdRes.skin_report_item_dark_circle_color1_tv);
                TextView darkCircle2Value = holder.itemView.findViewById(IdRes.skin_report_item_dark_circle_color2_tv);
                TextView darkCircle3Value = holder.itemView.findViewById(IdRes.skin_report_item_dark_circle_color3_tv);

                int size = list.size();
                // The cases fall through, so a size of n binds entries n-1 down to 0. For example,
                // size 2 binds index 1 and then index 0. If two entries share a level position,
                // the one with the lower index is written last and its text shows. Sizes above 3
                // match no case and bind nothing.
                switch (size) {
                    case 3:
                        bindDarkCircle(darkCircle3, darkCircle3Value, list.get(2));
                        // 更新等级颜色
                        bindDarkCircleLevel(darkCircleL1, darkCircleL2, darkCircleL3, list.get(2));
                    case 2:
                        bindDarkCircle(darkCircle2, darkCircle2Value, list.get(1));
                        // 更新等级颜色
                        bindDarkCircleLevel(darkCircleL1, darkCircleL2, darkCircleL3, list.get(1));
                    case 1:
                        bindDarkCircle(darkCircle1, darkCircle1Value, list.get(0));
                        // 更新等级颜色
                        bindDarkCircleLevel(darkCircleL1, darkCircleL2, darkCircleL3, list.get(0));
                    default:
                        break;
                }
            } else {
                holder.itemView.findViewById(IdRes.skin_report_item_img_container).setVisibility(View.GONE);
            }

        }

        private void bindBlackhead(RecyclerView.ViewHolder holder, SkinReportResult result) {
            SkinReportResult.BlackHead data = result.getBlackHeadExtData();
            // No blackhead data or an empty tag list returns early, so these tag views keep their
            // earlier text.
            if (data == null || ListUtils.isNullOrEmpty(data.getData())) {
                return;
            }

            TextView tag1 = holder.itemView.findViewById(IdRes.skin_report_item_blackhead_tag1_tv);
            TextView tag2 = holder.itemView.findViewById(IdRes.skin_report_item_blackhead_tag2_tv);
            TextView tag3 = holder.itemView.findViewById(IdRes.skin_report_item_blackhead_tag3_tv);
            TextView tag4 = holder.itemView.findViewById(IdRes.skin_report_item_blackhead_tag4_tv);

            List<String> tags = data.getData();
            int size = data.getData().size();
            // The cases fall through from the list size, filling tag4 down to tag1. For example,
            // size 3 fills tag3, tag2 and tag1 and leaves tag4 untouched. Sizes above 4 set no
            // tags.
            switch (size) {

                case 4:
                    tag4.setText(tags.get(3));
                case 3:
                    tag3.setText(tags.get(2));

                case 2:
                    tag2.setText(tags.get(1));

                case 1:
                    tag1.setText(tags.get(0));

                default:
                    break;
            }
        }

        /**
         * Fills up to four acne tags when the level is positive and acne data exists. Otherwise
         * the image container is hidden.
         */
        private void bindAcne(RecyclerView.ViewHolder holder, SkinReportResult result) {
            TextView tag1 = holder.itemView.findViewById(IdRes.skin_report_item_tag_1_tv);
            TextView tag2 = holder.itemView.findViewById(IdRes.skin_report_item_tag_2_tv);
            TextView tag3 = holder.itemView.findViewById(IdRes.skin_report_item_tag_3_tv);
            TextView tag4 = holder.itemView.findViewById(IdRes.skin_report_item_tag_4_tv);

            SkinReportResult.Acne data = result.getAcneExtData();
            if (result.getLevel() > 0 && data != null) {
                List<String> tags = data.getData();
                int size = tags.size();
                // Same fall-through as the blackhead tags: size n fills the first n labels, and
                // sizes above 4 set none.
                switch (size) {
                    case 4:
                        tag4.setText(tags.get(3));
                    case 3:
                        tag3.setText(tags.get(2));

                    case 2:
                        tag2.setText(tags.get(1));

                    case 1:
                        tag1.setText(tags.get(0));

                    default:
                        break;
                }

            } else {
                holder.itemView.findViewById(IdRes.skin_report_item_img_container).setVisibility(View.GONE);
            }
        }

        /**
         * Same rules as bindAcne, using the spot data and the spot tag views.
         */
        private void bindSpot(RecyclerView.ViewHolder holder, SkinReportResult result) {
            TextView tag1 = holder.itemView.findViewById(IdRes.skin_report_item_spot_tag_1_tv);
            TextView tag2 = holder.itemView.findViewById(IdRes.skin_report_item_spot_tag_2_tv);
            TextView tag3 = holder.itemView.findViewById(IdRes.skin_report_item_spot_tag_3_tv);
            TextView tag4 = holder.itemView.findViewById(IdRes.skin_report_item_spot_tag_4_tv);

            SkinReportResult.Spot data = result.getSpotExtData();
            if (result.getLevel() > 0 && data != null) {
                List<String> tags = data.getData();
                int size = tags.size();
                // Fall-through fill: size n sets tags n down to 1.
                switch (size) {
                    case 4:
                        tag4.setText(tags.get(3));
                    case 3:
                        tag3.setText(tags.get(2));

                    case 2:
                        tag2.setText(tags.get(1));

                    case 1:
                        tag1.setText(tags.get(0));

                    default:
                        break;
                }

            } else {
                holder.itemView.findViewById(IdRes.skin_report_item_img_container).setVisibility(View.GONE);
            }
        }

        private void bindPore(RecyclerView.ViewHolder holder, SkinReportResult result) {

        }

        /**
         * Splits wrinkle entries into eye and other positions, binds each group to its own title,
         * two texts and two images, and adds a small drawable to the third type label.
         */
        private void bindWrinkle(RecyclerView.ViewHolder holder, SkinReportResult result) {
            TextView wrinkleEyeTitle = holder.itemView.findViewById(IdRes.skin_report_wrinkle_eye_title_tv);

            TextView wrinkleEyeText1 = holder.itemView.findViewById(IdRes.skin_report_wrinkle_eye_1_tv);
            ImageView wrinkleEyeImg1 = holder.itemView.findViewById(IdRes.skin_report_wrinkle_eye_1_iv);
            TextView wrinkleEyeText2 = holder.itemView.findViewById(IdRes.skin_report_wrinkle_eye_2_tv);
            ImageView wrinkleEyeImg2 = holder.itemView.findViewById(IdRes.skin_report_wrinkle_eye_2_iv);

            TextView wrinkleFaceTitle = holder.itemView.findViewById(IdRes.skin_report_wrinkle_face_title_tv);

            TextView wrinkleFaceText1 = holder.itemView.findViewById(IdRes.skin_report_wrinkle_face_1_tv);
            ImageView wrinkleFaceImg1 = holder.itemView.findViewById(IdRes.skin_report_wrinkle_face_1_iv);
            TextView wrinkleFaceText2 = holder.itemView.findViewById(IdRes.skin_report_wrinkle_face_2_tv);
            ImageView wrinkleFaceImg2 = holder.itemView.findViewById(IdRes.skin_report_wrinkle_face_2_iv);


            List<SkinReportResult.Wrinkle> datas = result.getWrinkleExtData();

            // With no entries, both groups are hidden along with the three type labels and the
            // guideline view.
            if (ListUtils.isNullOrEmpty(datas)) {
                bindWrinkles(null, wrinkleEyeTitle, wrinkleEyeText1, wrinkleEyeImg1, wrinkleEyeText2, wrinkleEyeImg2);
                bindWrinkles(null, wrinkleFaceTitle, wrinkleFaceText1, wrinkleFaceImg1, wrinkleFaceText2, wrinkleFaceImg2);
                holder.itemView
                        .findViewById(IdRes.skin_report_wrinkle_type1_tv)
                        .setVisibility(View.GONE);

                holder.itemView
                        .findViewById(IdRes.skin_report_wrinkle_type2_tv)
                        .setVisibility(View.GONE);

                holder.itemView
                        .findViewById(IdRes.skin_report_wrinkle_type3_tv)
                        .setVisibility(View.GONE);
                holder.itemView
                        .findViewById(IdRes.report_guideline_view)
                        .setVisibility(View.GONE);
                return;
            }

            // 按位置分为眼部和其他部位
            List<SkinReportResult.Wrinkle> eye = new ArrayList<>();
            List<SkinReportResult.Wrinkle> face = new ArrayList<>();
            // Only the exact string "eye" goes to the eye group. Every other position, including
            // null, counts as face.
            for (SkinReportResult.Wrinkle w : datas) {
                if ("eye".equals(w.getPosition())) {
                    eye.add(w);
                } else {
                    face.add(w);
                }
            }

            bindWrinkles(eye, wrinkleEyeTitle, wrinkleEyeText1, wrinkleEyeImg1, wrinkleEyeText2, wrinkleEyeImg2);
            bindWrinkles(face, wrinkleFaceTitle, wrinkleFaceText1, wrinkleFaceImg1, wrinkleFaceText2, wrinkleFaceImg2);


            TextView type3 = holder.itemView.findViewById(IdRes.skin_report_wrinkle_type3_tv);
            // Software layer rendering is set on this label before its compound drawable is
            // attached.
            type3.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            Drawable drawable = BaseApplication.getApplication().getResources().getDrawable(DrawableRes.skin_report_wrinkle_type_yww_shape);
            // setCompoundDrawables needs explicit bounds, so the shape is drawn 10dp wide and 1dp
            // tall at the left of the label.
            drawable.setBounds(0, 0, DensityUtil.dp2px(10.0F), DensityUtil.dp2px(1.0F));
            type3.setCompoundDrawables(drawable, null, null, null);
        }
    }


    /**
     * Shows a wrinkle group's title and up to two entries, each with a name and a picture. A null
     * or empty group hides all five views.
     */
    private void bindWrinkles(List<SkinReportResult.Wrinkle> datas,
                              TextView reportWrinkleTitle,
                              TextView reportWrinkleText1,
                              ImageView reportWrinkleImg1, TextView reportWrinkleText2,
                              ImageView reportWrinkleImg2) {
        if (datas == null || datas.size() == 0) {
            reportWrinkleTitle.setVisibility(View.GONE);

            reportWrinkleText1.setVisibility(View.GONE);
            reportWrinkleImg1.setVisibility(View.GONE);
            reportWrinkleText2.setVisibility(View.GONE);
            reportWrinkleImg2.setVisibility(View.GONE);
            return;
        }

        int size = datas.size();
        reportWrinkleTitle.setVisibility(View.VISIBLE);

        reportWrinkleText1.setVisibility(View.VISIBLE);
        reportWrinkleImg1.setVisibility(View.VISIBLE);

        // With one entry, the second text and image are hidden. With two or more, the first two
        // entries are shown and the rest are ignored.
        if (size == 1) {
            reportWrinkleText2.setVisibility(View.GONE);
            reportWrinkleImg2.setVisibility(View.GONE);

            reportWrinkleText1.setText(datas.get(0).getName());
            ImageLoader.from(reportWrinkleImg1)
                    .load(datas.get(0).getPic(), requestOptions);
        } else {
            reportWrinkleText2.setVisibility(View.VISIBLE);
            reportWrinkleImg2.setVisibility(View.VISIBLE);

            reportWrinkleText1.setText(datas.get(0).getName());
            ImageLoader.from(reportWrinkleImg1)
                    .load(datas.get(0).getPic(), requestOptions);

            reportWrinkleText2.setText(datas.get(1).getName());
            ImageLoader.from(reportWrinkleImg2)
                    .load(datas.get(1).getPic(), requestOptions);
        }

    }


}
