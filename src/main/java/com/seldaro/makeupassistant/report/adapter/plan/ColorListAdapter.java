/*
 * Shows a list of colour strings as round swatches. Each string goes through Color.parseColor. If
 * parsing throws, the value stays -1, which as an ARGB int is 0xFFFFFFFF, opaque white. The result
 * is drawn as a solid ColorDrawable inside the CircleImageView.
 */
package com.seldaro.makeupassistant.report.adapter.plan;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.seldaro.makeupcore.adapter.BaseRecyclerAdapter;
import com.seldaro.makeupcore.adapter.ViewHolderHelper;
import com.seldaro.makeupcore.widget.CircleImageView;

import java.util.List;

import unnamed.IdRes;
import unnamed.LayoutRes;

public class ColorListAdapter extends BaseRecyclerAdapter<String> {
    public ColorListAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    public int getItemLayout(int viewType) {
        return LayoutRes.makeup_report_recommend_color_item;
    }

    @Override
    public void bindItem(ViewHolderHelper holder, int position, String item) {
        CircleImageView circleImageView = holder.findView(IdRes.makeup_report_recommend_color_civ);
        // Stays -1 (opaque white) whenever parseColor throws, so a malformed string shows a white
        // circle instead of failing the bind.
        int color = -1;
        try {
            color = Color.parseColor(item);
        } catch (Exception e) {

        }
        circleImageView.setImageDrawable(new ColorDrawable(color));
    }
}
