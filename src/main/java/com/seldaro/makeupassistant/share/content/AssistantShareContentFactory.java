/*
 * Share card that embeds a report. onViewCreated reads the position and isSkinReport arguments set
 * by create() and places either a skin report or a result report fragment in the card's container.
 * It then fills the footer with the signed-in user's round avatar and name. With no signed-in
 * user, the avatar and name views keep their layout defaults.
 */
package com.seldaro.makeupassistant.share.content;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.seldaro.makeupaccount.manager.AccountManager;
import com.seldaro.makeupassistant.report.BaseReportFragment;
import com.seldaro.makeupassistant.report.adapter.ReportResultFragment;
import com.seldaro.makeupassistant.report.skin.SkinReportFragment;
import com.seldaro.makeupcore.bean.AccountUser;
import com.seldaro.makeupcore.glide.ImageLoader;
import com.seldaro.makeupcore.glide.ImageOptions;
import com.seldaro.makeupcore.glide.transform.CircleCropTransformation;

import com.bumptech.glide.request.RequestOptions;
import unnamed.DrawableRes;
import unnamed.FragmentTransactor;
import unnamed.IdRes;
import unnamed.LayoutRes;

public class AssistantShareContentFactory extends AssistantShareContent {
    @Override
    public int getLayoutId() {
        return LayoutRes.share_report_content_fragment;
    }

    @Override
    public int getContentId() {
        return IdRes.share_report_content_ll;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseReportFragment baseReportFragment;
        // Defaults used when there are no arguments: position -1 and a skin report.
        int position = -1;
        boolean isSkinReport = true;
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position");
            isSkinReport = bundle.getBoolean("isSkinReport");
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransactor fragmentTransactor = new FragmentTransactor(fragmentManager);
        if (isSkinReport) {
            baseReportFragment = SkinReportFragment.newInstance(position);
        } else {
            baseReportFragment = ReportResultFragment.newInstance(position);
        }
        // Replacing under a fixed tag keeps one report fragment in the container; a recreated view
        // swaps the old one out instead of stacking another.
        fragmentTransactor.replace(IdRes.assistant_report_fragment, baseReportFragment, BaseReportFragment.class.getSimpleName());
        fragmentTransactor.commit();
        TextView tvShareContentBottom = view.findViewById(IdRes.share_content_bottom_tv);
        // Set in code, so it overrides whatever colour the layout gives the footer text.
        tvShareContentBottom.setTextColor(Color.BLACK);
        AccountUser user = AccountManager.getCurrentUser();
        if (user == null) {
            return;
        }
        ImageView avatar = view.findViewById(IdRes.share_report_user_pic_iv);
        String path = user.getAvatar();
        // Options are built from the default share logo drawable, with a circle crop so the avatar
        // draws round.
        RequestOptions transformations = ImageOptions.optionsForSize(DrawableRes.share_default_logo)
                .transform(new CircleCropTransformation());
        // The cast to Object picks the generic load overload; a null avatar path is passed on as
        // is.
        ImageLoader.from(avatar).load((Object) path, transformations);
        String name = user.getName();
        TextView reportNameTv = view.findViewById(IdRes.share_report_user_name_tv);
        // The user's name goes into a fixed label format; a null name shows as the text "null"
        // through String.format.
        reportNameTv.setText(String.format("%s的面部检测", name));
    }

    /**
     * Arguments travel in a Bundle so they survive fragment recreation, which constructor
     * parameters would not.
     */
    public static AssistantShareContentFactory create(int position, boolean isSkinReport) {
        AssistantShareContentFactory factory = new AssistantShareContentFactory();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putBoolean("isSkinReport", isSkinReport);
        factory.setArguments(bundle);
        return factory;
    }
}
