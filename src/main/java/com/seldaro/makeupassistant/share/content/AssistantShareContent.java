/*
 * Base fragment for a share preview card: subclasses supply the layout and the id of the inner
 * content view. Whenever that content's height changes, the whole inflated view is scaled down so
 * the content fits above the share bar. Touches on the card are consumed so they don't reach views
 * beneath it.
 */
package com.seldaro.makeupassistant.share.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.seldaro.makeupcore.fragment.BaseFragment;

import unnamed.DimenRes;

public abstract class AssistantShareContent extends BaseFragment {
    public abstract int getLayoutId();
    public abstract int getContentId();
    /**
     * Height seen at the last layout pass; it starts at 0, so the first non-zero layout always
     * triggers scaling.
     */
    private int lastContentHeight;
    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning true swallows every touch on the card.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        view.findViewById(getContentId())
                .addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right,
                                               int bottom, int oldLeft, int oldTop,
                                               int oldRight, int oldBottom) {
                        int currentHeight = bottom - top;
                        // Layout passes that keep the same content height are skipped, so
                        // relayouts don't rescale repeatedly.
                        if(lastContentHeight == currentHeight){
                            return;
                        }
                        lastContentHeight = currentHeight;
                        scaleContent(right - left, view.getHeight());
                    }
                });
    }

    /**
     * Example: container 1600 px, share height 300 and top margin 100 leave 1200; content 1500
     * tall scales to 0.8, content 1000 gives 1.2 which is capped to 1.0, so the card only ever
     * shrinks. A zero content height gives an infinite ratio that the cap turns into 1. The pivot
     * at top centre keeps the card pinned to the top.
     */
    public void scaleContent(int contentWidth, int containerHeight){
        if(contentView == null) return;
        View contentChild = contentView.findViewById(getContentId());

        final int contentHeight = contentChild.getHeight();
        int listHeight = containerHeight - getResources().getDimensionPixelSize(
                DimenRes.assistant_share_height) - getResources().getDimensionPixelSize(
                DimenRes.assistant_share_top_margin);
        float scale = listHeight * 1.0f / contentHeight;
        scale = Math.min(scale, 1.0f);
        contentView.setPivotY(0);
        contentView.setPivotX(contentWidth * 1.0f / 2);
        contentView.setScaleX(scale);
        contentView.setScaleY(scale);
    }

    public View getContentView() {
        return contentView;
    }
}
