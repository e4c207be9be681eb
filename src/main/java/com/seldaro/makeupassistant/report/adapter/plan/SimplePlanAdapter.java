/*
 * Binds CommonPlanBean items into the row layout with a picture, a title and a summary, and no
 * colour legend. It shares the layout and view ids of NoAbcPlanAdapter. It loads images with the
 * default options, built once in the constructor.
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

public class SimplePlanAdapter extends BaseRecyclerAdapter<CommonPlanBean> {

    private RequestOptions requestOptions;

    public SimplePlanAdapter(List<CommonPlanBean> datas) {
        super(datas);
        // The default image options are created once here rather than on each bind.
        requestOptions = ImageOptions.defaultOptions();
    }

    @Override
    public int getItemLayout(int viewType) {
        return LayoutRes.makeup_report_scroll_item_no_abc_layout;
    }

    @Override
    public void bindItem(ViewHolderHelper holder, int position, CommonPlanBean item) {
        ImageView pic = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_no_abc_iv);
        TextView title = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_no_abc_title_tv);
        TextView summary = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_no_abc_content_tv);

        // The cast to Object selects the Object overload of load. The title and summary are then
        // taken straight from the item.
        ImageLoader.from(pic)
                .load((Object) item.getPic(), requestOptions);
        title.setText(item.getTitle());
        summary.setText(item.getSummary());
    }
}
