/*
 * Holds a visibility flag and a top offset for each PreviewRatio, and computes them from the
 * measured header sizes. The constructor creates a RatioParams for each ratio. adjustRatioLayout
 * compares the height left above a 4:3 preview with the space the top buttons need, decides which
 * ratios show the partial header UI, and gives all three ratios the same top. Callers read the
 * result through getRatioParams, so adjustRatioLayout must run first; until then the values are
 * false and 0.
 */
package com.seldaro.makeupselfie.camera.analytics;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.makeupcamera.util.CamProperty.PreviewRatio;

import java.util.HashMap;

/**
 * some header button positioning is depends on the layout params of the column layout,
 * that's unnatural for positioning header square buttons
 */

public class SelfieViewAdjustHelper {

    private HashMap<PreviewRatio, RatioParams> ratioStates;

    public static class RatioParams {
        private boolean visible; // 仅控制Header上局部UI是否显示
        private int viewTop;   // Header上局部UI的顶部位置

        /**
         * These static setters return the value they store, so callers can use them inline.
         */
        public static int setViewTop(RatioParams params, int viewTop) {
            params.viewTop = viewTop;
            return viewTop;
        }

        public static boolean setVisible(RatioParams params, boolean visible) {
            params.visible = visible;
            return visible;
        }

        public int getViewTop() {
            return viewTop;
        }

        public boolean isVisible() {
            return visible;
        }
    }

    public SelfieViewAdjustHelper() {
        PreviewRatio.values();
        ratioStates = new HashMap<>(3);
        for (PreviewRatio ratio : PreviewRatio.values()) {
            ratioStates.put(ratio, new RatioParams());
        }
    }

    /**
     * Returns the shared mutable object, which later adjustRatioLayout calls update in place.
     */
    public RatioParams getRatioParams(PreviewRatio ratio) {
        return ratioStates.get(ratio);
    }

    /**
     * 依据上下SquareButton的屏占比位置来决定上列按钮的Margin
     *
     * @param swipeViewHeight  Swipe View被做了margin调整之后的高度
     * @param marginFromTop    Swipe View被做了margin调整之后的Margin -- Swipe View是指上列按钮的父布局
     * @param switchButtonSize 切换按钮的大小
     * @param marginFromBottom 下列第一个按钮的margin
     */
    public void adjustRatioLayout(int swipeViewHeight,
                                  int marginFromTop,
                                  int switchButtonSize,
                                  int marginFromBottom) {
        int displayHeight = DensityUtil.getScreenWidth();
        // Screen width times 4/3 is the height of a full-width 4:3 preview. removedHeight is what
        // the swipe view has beyond that, for example 1600 - 1080*4/3 = 160.
        int removedHeight = swipeViewHeight - displayHeight * 4 / 3;

        // For example 20 + 100 + 30 = 150. With 160 available, the else branch runs and hides both
        // the 4:3 and the 1:1 UI.
        int topButtonNeedHeight = marginFromTop + switchButtonSize + marginFromBottom;

        Debug.info("SelfieViewAdjustHeightHelper",
                "determineRatioParam()..." +
                        "remainingHeight=" + removedHeight +
                        ",viewTop=" + marginFromTop);

        RatioParams fullRatioState = ratioStates.get(PreviewRatio.FULL_SCREEN); //全屏，other
        RatioParams fourThreeRatioState = ratioStates.get(PreviewRatio._4_3);   //4:3 other,top
        RatioParams oneOneRatioState = ratioStates.get(PreviewRatio._1_1);      //1:1 top,bottom

        RatioParams.setVisible(fullRatioState, true);

        // 1.给出default最终的Visible和ViewTop
        if (removedHeight < topButtonNeedHeight) {  //移除高度是不够
            RatioParams.setVisible(fourThreeRatioState, true);
            // For example, with removedHeight 100 and marginFromTop 20, the 1:1 UI is hidden and
            // marginFromTop becomes 100, because adding the difference sets it equal to
            // removedHeight.
            if (removedHeight > marginFromTop) {
                RatioParams.setVisible(oneOneRatioState, false);
                marginFromTop += removedHeight - marginFromTop;
            } else {
                // 移除高度尝试增加一个slot的高度，这时候需要示范1:1
                removedHeight += displayHeight / 6;
                if (removedHeight >= topButtonNeedHeight) {//1:1比例刚好装下，不显示1:1提示框
                    RatioParams.setVisible(oneOneRatioState, false);
                } else { //1:1比例也装不下，显示1:1提示框
                    RatioParams.setVisible(oneOneRatioState, true);
                    if (removedHeight > marginFromTop) {
                        marginFromTop += removedHeight - marginFromTop;
                    }
                }
            }
        } else {
            RatioParams.setVisible(fourThreeRatioState, false);
            RatioParams.setVisible(oneOneRatioState, false);
        }

        // 2.给全屏/4:3/1:1 viewTop，三者一致
        RatioParams.setViewTop(fullRatioState, marginFromTop);
        RatioParams.setViewTop(oneOneRatioState, marginFromTop);
        RatioParams.setViewTop(fourThreeRatioState, marginFromTop);

    }
}
