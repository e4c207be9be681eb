/*
 * Binds CommonPlanBean items into the title-and-image row layout, under a fixed two-swatch legend.
 * The first swatch gets a fixed light colour and the highlight label, and the second gets a fixed
 * darker colour and the shadow label. The third swatch and its label are always hidden. Only the
 * picture, the title and the summary come from the item.
 */
package com.seldaro.makeupassistant.report.adapter.plan;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldaro.library.util.system.ResourceUtils;
import com.seldaro.makeupassistant.bean.result.makeup.plan.CommonPlanBean;
import com.seldaro.makeupcore.adapter.BaseRecyclerAdapter;
import com.seldaro.makeupcore.adapter.ViewHolderHelper;
import com.seldaro.makeupcore.glide.ImageLoader;
import com.seldaro.makeupcore.glide.ImageOptions;
import com.seldaro.makeupcore.widget.IconFontView;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StringResIds;

/**
 * 阴影高光
 */
public class HighlightShadowAdapter extends BaseRecyclerAdapter<CommonPlanBean> {

    /*default options*/
    private RequestOptions requestOptions;

    /**
     * The default image options are built once and shared by all binds.
     */
    public HighlightShadowAdapter(List<CommonPlanBean> datas) {
        super(datas);
        requestOptions = ImageOptions.defaultOptions();
    }

    @Override
    public int getItemLayout(int viewType) {
        return LayoutRes.makeup_report_scroll_item_abc_layout;
    }

    @Override
    public void bindItem(ViewHolderHelper holder, int position, CommonPlanBean item) {
        ImageView pic = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_abc_iv);
        TextView title = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_abc_title_tv);
        TextView summary = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_abc_content_tv);

        IconFontView aColor = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_a_color_v);
        IconFontView bColor = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_b_color_v);
        IconFontView cColor = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_c_color_v);

        TextView aTv = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_a_tv);
        TextView bTv = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_b_tv);
        TextView cTv = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_c_tv);

        // Every bind sets all six visibilities: A and B are shown, and C is hidden.
        aColor.setVisibility(View.VISIBLE);
        bColor.setVisibility(View.VISIBLE);
        cColor.setVisibility(View.GONE);

        aTv.setVisibility(View.VISIBLE);
        bTv.setVisibility(View.VISIBLE);
        cTv.setVisibility(View.GONE);

        // Clears the icon-font text of both visible swatches so only their background colours
        // show.
        aColor.setText(null);
        bColor.setText(null);
        // Both swatch colours are fixed literals and do not depend on the item.
        int aColorResult = Color.parseColor("#f6e6cc");
        aColor.setBackgroundColor(aColorResult);

        int bColorResult = Color.parseColor("#AB9D94");
        bColor.setBackgroundColor(bColorResult);

        // Labels come from string resources: highlight under swatch A and shadow under swatch B.
        aTv.setText(ResourceUtils.getString2(StringResIds.assistant_report_face_region_highlight));
        bTv.setText(ResourceUtils.getString2(StringResIds.assistant_report_face_region_shadow));


        // Title, summary and picture are the only per-item content.
        title.setText(item.getTitle());

        summary.setText(item.getSummary());

        // The cast to Object selects the Object overload of load.
        ImageLoader.from(pic)
                .load((Object) item.getPic(), requestOptions);
    }
}
