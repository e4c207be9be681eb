/*
 * Shows and hides a no-network banner by animating the top margin of its inflated content between
 * minus the bar height and zero, sliding it down into view and back up over 800 ms. One state
 * field, starting at 0, records whether the bar is expanding, expanded, collapsing or collapsed.
 * Each running animator checks that field on every frame, so a hide issued during an expand stops
 * the expand on its next frame. The close icon in the layout calls hide. At the end of a collapse
 * the listener is told and the whole layout goes GONE.
 */
package com.seldaro.makeupcore.widget.bar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;


public class NetWorkToastBarLayout extends RelativeLayout {
    private static final String TAG = "NetWorkToastBarLayout";

    private static final int STATE_ANIMATING_EXPAND = 1;

    private static final int STATE_EXPANDED = 2;

    private static final int STATE_ANIMATING_COLLAPSE = 3;

    private static final int STATE_COLLAPSED = 4;

    /**
     * 0 is none of the named states, so isExpanded is false until the first expand completes.
     */
    private int state = 0;

    private View contentView;

    private int barHeight;

    private NetWorkToastBarListener listener;

    public NetWorkToastBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NetWorkToastBarLayout(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(
                com.selfiecameraforgirl.magicmakeupforbeauty21.R.layout.layout_common_no_network,
                this, true);
        contentView.findViewById(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.no_network_close_iv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        // The bar height in pixels sets both the content height and how far above the top the
        // content starts. For example, with 40px the margin runs from -40 to 0.
        barHeight = getResources().getDimensionPixelOffset(
                com.selfiecameraforgirl.magicmakeupforbeauty21.R.dimen.no_network_bar_height);

    }

    public boolean isExpanded() {
        return state == STATE_EXPANDED;
    }

    public void show() {

        // The content is moved fully above the top before any state check, so even a call that
        // returns early, or a bar already expanded, snaps back to hidden. The cast needs margin
        // layout parameters, which a RelativeLayout child has.
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        params.height = barHeight;
        params.topMargin = -barHeight;
        contentView.setLayoutParams(params);
        setVisibility(View.VISIBLE);

        // While either animation runs, a new show only resets the layout and never starts a second
        // animator.
        if (state == STATE_ANIMATING_EXPAND || state == STATE_ANIMATING_COLLAPSE) {
            return;
        }
        state = STATE_ANIMATING_EXPAND;

        // The expand starts 100 ms later. Because the state already reads expanding, repeated show
        // calls during that delay return early.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                final ValueAnimator expandValueAnimator = ValueAnimator.ofInt(-barHeight, 0)
                        .setDuration(800);
                expandValueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // Only an expand that was not taken over marks the bar expanded. If hide
                        // switched the state meanwhile, that state is left as it is.
                        if (state == STATE_ANIMATING_EXPAND) {
                            state = STATE_EXPANDED;
                        }
                        expandValueAnimator.removeAllUpdateListeners();
                        expandValueAnimator.cancel();
                    }
                });
                expandValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // A hide started meanwhile takes over: the expand cancels itself on its
                        // next frame instead of fighting the collapse for the margin. The cancel
                        // then runs onAnimationEnd, which leaves the collapsing state unchanged.
                        if (state == STATE_COLLAPSED || state == STATE_ANIMATING_COLLAPSE) {
                            expandValueAnimator.removeAllUpdateListeners();
                            expandValueAnimator.cancel();
                        } else {
                            params.topMargin = (int) animation.getAnimatedValue();
                            contentView.setLayoutParams(params);
                        }
                    }
                });

                expandValueAnimator.start();
            }
        }, 100);

    }

    public void hide() {

        // A second hide during a collapse is ignored. From any other state, even one never shown,
        // the collapse starts from margin 0.
        if (state == STATE_ANIMATING_COLLAPSE) {
            return;
        }
        state = STATE_ANIMATING_COLLAPSE;


        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();

        // Runs from 0 to minus the bar height over 800 ms, the reverse of the expand.
        final ValueAnimator collapseValueAnimator = ValueAnimator.ofInt(0, -barHeight)
                .setDuration(800);
        collapseValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (state == STATE_ANIMATING_COLLAPSE) {
                    state = STATE_COLLAPSED;
                }

                // The listener is told and the layout goes GONE at the end of every collapse,
                // including one cut short by cancel.
                if (listener != null) {
                    listener.onHidden();
                }
                collapseValueAnimator.removeAllUpdateListeners();
                collapseValueAnimator.cancel();
                setVisibility(GONE);
            }
        });
        collapseValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // This branch runs only if the state became expanding during the collapse. show
                // does not cause that, since it returns early while a collapse runs.
                if (state == STATE_ANIMATING_EXPAND) {
                    collapseValueAnimator.removeAllUpdateListeners();
                    collapseValueAnimator.cancel();
                } else {
                    params.topMargin = (int) animation.getAnimatedValue();
                    contentView.setLayoutParams(params);
                }
            }
        });
        collapseValueAnimator.start();
    }

    public void setNetWorkToastBarListener(NetWorkToastBarListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the end of a collapse, set with setNetWorkToastBarListener. When it is null, no
     * one is told.
     */
    public interface NetWorkToastBarListener {
        void onHidden();
    }

}
