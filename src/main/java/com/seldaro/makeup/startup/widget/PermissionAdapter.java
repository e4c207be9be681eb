/*
 * Shows a list of PermissionBean models as rows of item_startup_permission, giving each row the
 * icon, title and message of its model. The base adapter creates the view holders and calls
 * bindItem once for each position.
 */
package com.seldaro.makeup.startup.widget;

import android.widget.ImageView;
import android.widget.TextView;

import com.seldaro.makeup.startup.bean.PermissionBean;
import com.seldaro.makeupcore.adapter.BaseRecyclerAdapter;
import com.seldaro.makeupcore.adapter.ViewHolderHelper;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.List;

public class PermissionAdapter extends BaseRecyclerAdapter<PermissionBean> {

    public PermissionAdapter(List<PermissionBean> models) {
        super(models);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_startup_permission;
    }

    @Override
    public void bindItem(ViewHolderHelper holderHelper, int position, PermissionBean model) {
        ImageView imageView = holderHelper.getImageView(R.id.iv_permission_icon);
        TextView title = holderHelper.getTextView(R.id.tv_permission_title);
        TextView msg = holderHelper.getTextView(R.id.tv_permission_msg);
        imageView.setImageResource(model.getIconResId());
        title.setText(model.getTitle());
        msg.setText(model.getMsg());
    }

}
