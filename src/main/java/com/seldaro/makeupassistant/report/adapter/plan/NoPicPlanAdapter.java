/*
 * Binds CommonPlanBean items into a text-only row layout. Only the summary is shown: the bean's
 * picture and title are not read, and no image options are built.
 */
package com.seldaro.makeupassistant.report.adapter.plan;

import android.widget.TextView;

import com.seldaro.makeupassistant.bean.result.makeup.plan.CommonPlanBean;
import com.seldaro.makeupcore.adapter.BaseRecyclerAdapter;
import com.seldaro.makeupcore.adapter.ViewHolderHelper;

import java.util.List;

import unnamed.IdRes;
import unnamed.LayoutRes;

public class NoPicPlanAdapter extends BaseRecyclerAdapter<CommonPlanBean> {

    public NoPicPlanAdapter(List<CommonPlanBean> datas) {
        super(datas);
    }

    @Override
    public int getItemLayout(int viewType) {
        return LayoutRes.makeup_report_scroll_item_no_pic_layout;
    }

    @Override
    public void bindItem(ViewHolderHelper holder, int position, CommonPlanBean item) {
        // The summary is the one field read from the item, so a bean's picture and title have no
        // effect here.
        TextView summary = holder.findView(IdRes.makeup_report_result_analysis_scroll_item_no_pic_content_tv);
        summary.setText(item.getSummary());
    }
}
