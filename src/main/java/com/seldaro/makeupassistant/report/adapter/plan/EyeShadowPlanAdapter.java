/*
 * Binds EyeShadowPlanBean items into the title-less row layout: a picture, a summary, and up to
 * three colour swatches with names. The length of getColors() decides how many swatch-and-label
 * pairs are visible. Entries past the third are never shown. Each colour string is parsed
 * separately, and one that fails to parse falls back to -1 (opaque white) without affecting the
 * other swatches.
 */
package com.seldaro.makeupassistant.report.adapter.plan;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldaro.makeupassistant.bean.result.makeup.plan.ColorNamePlanBean;
import com.seldaro.makeupassistant.bean.result.makeup.plan.EyeShadowPlanBean;
import com.seldaro.makeupcore.adapter.BaseRecyclerAdapter;
import com.seldaro.makeupcore.adapter.ViewHolderHelper;
import com.seldaro.makeupcore.glide.ImageLoader;
import com.seldaro.makeupcore.glide.ImageOptions;
import com.seldaro.makeupcore.widget.IconFontView;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import unnamed.IdRes;
import unnamed.LayoutRes;

/**
 * 眼影
 */
public class EyeShadowPlanAdapter extends BaseRecyclerAdapter<EyeShadowPlanBean> {

    /*default options*/
    private RequestOptions requestOptions;

    /**
     * Builds the default image options once and reuses them for every bind.
     */
    public EyeShadowPlanAdapter(List<EyeShadowPlanBean> datas) {
        super(datas);
        requestOptions = ImageOptions.defaultOptions();
    }

    @Override
    public int getItemLayout(int viewType) {
        return LayoutRes.makeup_report_scroll_item_abc_no_title_layout;
    }

    @Override
    public void bindItem(ViewHolderHelper holder, int position, EyeShadowPlanBean item) {

        ImageView pic = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_abc_iv);
        TextView summary = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_abc_content_tv);

        IconFontView aColor = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_a_color_v);
        IconFontView bColor = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_b_color_v);
        IconFontView cColor = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_c_color_v);

        TextView aTv = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_a_tv);
        TextView bTv = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_b_tv);
        TextView cTv = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_c_tv);

        // The layout has no title view, so the bean's summary and picture are all the text and
        // image it shows.
        summary.setText(item.getSummary());

        ImageLoader.from(pic)
                .load((Object) item.getPic(), requestOptions);

        // getColors() must not return null, since size() is called on it directly.
        List<ColorNamePlanBean> colorNamePlanBeanList = item.getColors();
        int size = colorNamePlanBeanList.size();
        // A count-based threshold drives each swatch and label. For example, with two colours A
        // and B are visible and C is gone; with zero, all six are gone.
        aColor.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        bColor.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
        cColor.setVisibility(size > 2 ? View.VISIBLE : View.GONE);

        aTv.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        bTv.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
        cTv.setVisibility(size > 2 ? View.VISIBLE : View.GONE);

        // Each block runs only when its swatch is visible, so get(index) is always in range.
        if (size > 0) {
            // Stays -1 (opaque white) if parseColor throws, for example on a malformed string.
            int aColorResult = -1;
            try {
                aColorResult = Color.parseColor(colorNamePlanBeanList.get(0).getColor());
            } catch (Exception e) {

            }
            aColor.setBackgroundColor(aColorResult);
            aTv.setText(colorNamePlanBeanList.get(0).getName());
        }

        // Same parse-with-fallback pattern as swatch A, applied to the second colour.
        if (size > 1) {
            int bColorResult = -1;
            try {
                bColorResult = Color.parseColor(colorNamePlanBeanList.get(1).getColor());
            } catch (Exception e) {

            }
            bColor.setBackgroundColor(bColorResult);
            bTv.setText(colorNamePlanBeanList.get(1).getName());
        }

        // The third colour follows the same rule; any colours after it are ignored.
        if (size > 2) {
            int cColorResult = -1;
            try {
                cColorResult = Color.parseColor(colorNamePlanBeanList.get(2).getColor());
            } catch (Exception e) {

            }
            cColor.setBackgroundColor(cColorResult);
            cTv.setText(colorNamePlanBeanList.get(2).getName());
        }
    }
}
