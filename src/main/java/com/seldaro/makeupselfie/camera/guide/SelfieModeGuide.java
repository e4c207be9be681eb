/*
 * Defines a user-guide step that shows the selfie camera's bottom mode tabs. It inflates the guide
 * layout, disables tab switching and presets the CUSTOM_MAKEUP tab. It also returns the placement
 * values, a bottom margin shifted down by 4 dp, and a zero-sized circle highlight shape for the
 * guide framework.
 */
package com.seldaro.makeupselfie.camera.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.makeupcore.userguide.base.GuideItem;
import com.seldaro.makeupcore.userguide.base.GuideShape;
import com.seldaro.makeupcore.userguide.core.CircleGuideShape;
import com.seldaro.makeupcore.widget.CenterTabLayout;
import com.seldaro.makeupselfie.camera.SelfieCameraBottomFragment;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

public class SelfieModeGuide extends GuideItem {

    public SelfieModeGuide(int delay) {
        super(delay);
    }

    @Override
    public View inflateView(LayoutInflater layoutInflater) {
        // The layout is inflated with no parent, so the guide framework is responsible for
        // attaching it.
        View view = layoutInflater.inflate(R.layout.guide_selfie_camera_mode, null);//底部tab
        CenterTabLayout centerTabLayout = view.findViewById(R.id.guide_model_ctl);
        centerTabLayout.setEnabled(false);//不能点击切换tab
        // The tab index is taken from the enum ordinal, so the tab order must follow the order of
        // SelfieCameraBottomFragment.Mode.
        centerTabLayout.setDefaultItem(SelfieCameraBottomFragment.Mode.CUSTOM_MAKEUP.ordinal());

        return view;
    }

    @Override
    public int getGravity() {
        return 2;
    }

    @Override
    public int getLeftMargin() {
        return 0;
    }

    @Override
    public int getTopMargin() {
        return 0;
    }

    @Override
    public int getRightMargin() {
        return 0;
    }

    @Override
    public int getBottomMargin() {
        // A negative margin converted from 4 dp to pixels, which offsets the guide by that amount
        // at its bottom edge.
        return -DensityUtil.dipToPx(4);
    }

    @Override
    public GuideShape getShape() {
        // The highlight circle has all three arguments set to zero.
        return new CircleGuideShape(0, 0, 0);
    }

}
