/*
 * Binds CommonPlanBean items into a row with only a picture and a summary, with no title and no
 * colour legend. Unlike the other picture adapters here, it loads images with
 * ImageOptions.placeholderOptions().
 */
package com.seldaro.makeupassistant.report.adapter.plan;

import android.widget.ImageView;
import android.widget.TextView;

import com.seldaro.makeupassistant.bean.result.makeup.plan.CommonPlanBean;
import com.seldaro.makeupcore.adapter.BaseRecyclerAdapter;
import com.seldaro.makeupcore.adapter.ViewHolderHelper;
import com.seldaro.makeupcore.glide.ImageLoader;
import com.seldaro.makeupcore.glide.ImageOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import unnamed.IdRes;
import unnamed.LayoutRes;

public class ImagePlanAdapter extends BaseRecyclerAdapter<CommonPlanBean> {

    private RequestOptions requestOptions;

    public ImagePlanAdapter(List<CommonPlanBean> datas) {
        super(datas);
        // The placeholder options are built once and then used for every image load in bindItem.
        requestOptions = ImageOptions.placeholderOptions();
    }

    @Override
    public int getItemLayout(int viewType) {
        return LayoutRes.makeup_report_scroll_item_no_abc_no_title_layout;
    }

    @Override
    public void bindItem(ViewHolderHelper holder, int position, CommonPlanBean item) {
        ImageView pic = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_no_abc_no_title_iv);
        TextView summary = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_no_abc_no_title_content_tv);

        // The picture loads first and the summary text is set after it; neither step depends on
        // the other.
        ImageLoader.from(pic)
                .load((Object) item.getPic(), requestOptions);
        summary.setText(item.getSummary());
    }
}
