/*
 * Binds LipPlanResult items into the title-and-image row layout: a picture, a title, a summary,
 * and up to three colour swatches with names taken from getColors(). The length of that list
 * decides which swatches are visible. An exact size of 1, 2 or 3 chooses how many colours and
 * names are written. Unlike EyeShadowPlanAdapter, nothing here catches a parse failure, so every
 * colour string must be one that Color.parseColor accepts.
 */
package com.seldaro.makeupassistant.report.adapter.plan;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldaro.makeupassistant.bean.result.makeup.plan.ColorNamePlanBean;
import com.seldaro.makeupassistant.bean.result.makeup.plan.LipPlanResult;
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
 * 口红
 */
public class LipPlanAdapter extends BaseRecyclerAdapter<LipPlanResult> {

    /*default options*/
    private RequestOptions requestOptions;

    /**
     * The default image options are built once and reused by every bind.
     */
    public LipPlanAdapter(List<LipPlanResult> datas) {
        super(datas);
        requestOptions = ImageOptions.defaultOptions();
    }

    @Override
    public int getItemLayout(int viewType) {
        return LayoutRes.makeup_report_scroll_item_abc_layout;
    }

    @Override
    public void bindItem(ViewHolderHelper holder, int position, LipPlanResult item) {
        ImageView pic = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_abc_iv);
        TextView title = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_abc_title_tv);
        TextView summary = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_abc_content_tv);

        IconFontView aColor = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_a_color_v);
        IconFontView bColor = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_b_color_v);
        IconFontView cColor = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_c_color_v);

        TextView aTv = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_a_tv);
        TextView bTv = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_b_tv);
        TextView cTv = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_c_tv);

        // The title, summary and picture come straight from the item, before any swatch is
        // handled.
        title.setText(item.getTitle());

        summary.setText(item.getSummary());

        ImageLoader.from(pic)
                .load((Object) item.getPic(), requestOptions);

        // Clears the icon-font text on all three swatches so they show only their background
        // colours.
        aColor.setText(null);
        bColor.setText(null);
        cColor.setText(null);

        // getColors() must not return null, because size() is called on it directly.
        List<ColorNamePlanBean> colorNamePlanBeanList = item.getColors();
        int size = colorNamePlanBeanList.size();
        // With three colours all pairs are visible; with one colour only A is visible, and B and C
        // are gone.
        aColor.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        bColor.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
        cColor.setVisibility(size > 2 ? View.VISIBLE : View.GONE);

        aTv.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        bTv.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
        cTv.setVisibility(size > 2 ? View.VISIBLE : View.GONE);

        // Each branch writes exactly as many colours and names as are visible. Any exception from
        // parseColor is not caught, so it propagates out of bindItem.
        if (size == 3) {
            int aColorResult = Color.parseColor(colorNamePlanBeanList.get(0).getColor());
            aColor.setBackgroundColor(aColorResult);

            int bColorResult = Color.parseColor(colorNamePlanBeanList.get(1).getColor());
            bColor.setBackgroundColor(bColorResult);

            int cColorResult = Color.parseColor(colorNamePlanBeanList.get(2).getColor());
            cColor.setBackgroundColor(cColorResult);

            aTv.setText(colorNamePlanBeanList.get(0).getName());
            bTv.setText(colorNamePlanBeanList.get(1).getName());
            cTv.setText(colorNamePlanBeanList.get(2).getName());

        } else if (size == 2) {
            // With two colours, only swatches A and B get a colour and a name.
            int aColorResult = Color.parseColor(colorNamePlanBeanList.get(0).getColor());
            aColor.setBackgroundColor(aColorResult);

            int bColorResult = Color.parseColor(colorNamePlanBeanList.get(1).getColor());
            bColor.setBackgroundColor(bColorResult);

            aTv.setText(colorNamePlanBeanList.get(0).getName());
            bTv.setText(colorNamePlanBeanList.get(1).getName());
        } else if (size == 1) {
            // With one colour, only swatch A and its label are filled.
            int aColorResult = Color.parseColor(colorNamePlanBeanList.get(0).getColor());
            aColor.setBackgroundColor(aColorResult);

            aTv.setText(colorNamePlanBeanList.get(0).getName());
        }
    }
}
