/*
 * Shows a step-by-step guide overlay on top of a container view. The Builder collects the
 * container, flags and a flow of steps; show posts a task that attaches a UserGuideLayout, then
 * showCurrentStep pulls the next step from the flow and adds one guide view with its GuideTag for
 * each item. Taps on the layout either dismiss or advance, depending on dismissOnTap, and dismiss
 * removes the layout, resets the flow and notifies the listener. The showing flag is shared by
 * show, the posted task and dismiss.
 */
package com.seldaro.makeupcore.userguide.core;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.seldaro.makeupcore.userguide.base.DismissListener;
import com.seldaro.makeupcore.userguide.base.GuideFlow;
import com.seldaro.makeupcore.userguide.base.GuideItem;
import com.seldaro.makeupcore.userguide.base.GuideStep;
import com.seldaro.makeupcore.userguide.base.Showable;
import com.seldaro.makeupcore.userguide.base.StepCallback;
import com.seldaro.makeupcore.userguide.util.ViewBounds;
import com.seldaro.makeupcore.userguide.layout.GuideTag;
import com.seldaro.makeupcore.userguide.layout.UserGuideLayout;

import unnamed.IdRes;

public class GuideController implements Showable {


    private GuideConfig config;

    private ViewGroup container;

    private GuideFlow flow;

    private UserGuideLayout layout;

    private StepCallback stepCallback;
    private DismissListener dismissListener;

    /**
     * Set in show before the posted task runs and cleared by dismiss, so a dismiss in between
     * makes the task return without adding anything.
     */
    private boolean showing;
    // 是否将View调整到屏幕内
    private boolean fitToScreen = true;


    public GuideController(ViewGroup container, GuideConfig config, GuideFlow flow) {
        this.container = container;
        this.config = config;
        this.flow = flow;
    }

    /**
     * Returns null only when there is no container. With cancelable, an existing guide layout
     * found by id is reused, so repeated show calls share one layer; otherwise a new layout is
     * made each time.
     */
    private UserGuideLayout createLayout(boolean cancelable) {
        if (container == null) {
            return null;
        }
        UserGuideLayout out;
        if (cancelable){
            View view = container.findViewById(IdRes.user_guide_layout);
            if (view instanceof UserGuideLayout) {
                // 复用已存在的layout
                out = (UserGuideLayout) view;
            } else {
                out = new UserGuideLayout(container.getContext());
            }
            out.setId(IdRes.user_guide_layout);
        } else {
            out = new UserGuideLayout(container.getContext());
        }

        out.setMaskColor(config.maskColor);

        // The listener is set on every layout returned, including a reused one, replacing any
        // listener it had before.
        out.setOnClickListener(new GuideClickListener());
        return out;
    }

    /**
     * 当显示下一组Guide时，清空UserGuideLayout里的View。
     */
    private void clearLayout() {
        if (layout != null) {
            layout.removeAllViews();
        }
    }

    /**
     * 在容器上添加引导层，并显示第一步。
     */
    @Override
    public void show() {
        if (container == null) {
            return;
        }

        showing = true;

        // Deferred to the container's message queue, so the layer is added after the current call
        // returns.
        container.post(new Runnable() {
            @Override
            public void run() {
                if (!showing) {
                    return;
                }
                if (config == null) {
                    showing = false;
                    return;
                }

                layout = createLayout(config.cancelable);

                if (container instanceof FrameLayout) {
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // A reused layout that is already in the container is not added a second time.
                    if (layout != null && layout.getParent() == null) {
                        container.addView(layout, params);
                    }
                } else {
                    //add layout
                    FrameLayout group = new FrameLayout(container.getContext());

                    // A container that is not a FrameLayout is swapped out of its ViewGroup parent
                    // for a new FrameLayout with the same layout params, then re-added inside it
                    // with the guide layer on top.
                    ViewGroup parent = (ViewGroup) container.getParent();
                    parent.removeView(container);
                    parent.addView(group, container.getLayoutParams());

                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    group.addView(container, params);
                    group.addView(layout, params);
                }

                showCurrentStep();
            }
        });
    }


    /**
     * 显示对应的流程步骤的Guide在UserGuideLayout上。
     */
    public void showCurrentStep() {
        // Every path that cannot show a step ends the guide through dismiss: no flow, no steps
        // left, or a step with no items.
        if (flow == null) {
            // 设置了空的flow，即直接调用取消。
            dismiss();
            return;
        }
        if (!flow.hasNext()) {
            dismiss();
            return;
        }
        GuideStep step = flow.next();
        if (step == null || step.getItems() == null || step.getItems().size() <= 0) {
            dismiss();
            return;
        }

        // The previous step's guide views are removed first, so only the current step's items
        // appear.
        clearLayout();
        for (GuideItem item : step.getItems()) {
            if (item == null) {
                continue;
            }
            View targetView = item.getTargetView();
            if (targetView == null) {
                // Without a target view, the paddingX value is looked up as a view id in the
                // container.
                targetView = container.findViewById(item.getPaddingX());
            }
            Rect bounds = ViewBounds.getViewRect(targetView, fitToScreen);
            Rect anchorRect;
            if (item.isCustomHighlight()) {
                View highlightView = item.getHighlightView();
                if (highlightView == null) {
                    // padding当作id用
                    highlightView = container.findViewById(item.getPaddingY());
                }
                anchorRect = ViewBounds.getViewRect(highlightView, fitToScreen);
            } else {
                // Without a custom highlight, the anchor shares the same Rect object as the target
                // bounds.
                anchorRect = bounds;
            }
            // 初始化guide tag
            GuideTag tag = new GuideTag();
            tag.bounds = bounds;
            tag.anchorRect = anchorRect;
            tag.guide = item.getShape();
            if (tag.guide == null) {
                // 没有设置默认生成一个
                tag.guide = new RoundRectGuideShape();
            }

            // Guide view placement comes from the item's gravity and margins, sized to its
            // content.
            UserGuideLayout.LayoutParams params = new UserGuideLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = item.getGravity();
            params.leftMargin = item.getLeftMargin();
            params.topMargin = item.getTopMargin();
            params.rightMargin = item.getRightMargin();
            params.bottomMargin = item.getBottomMargin();
            View guideView = item.inflateView(LayoutInflater.from(container.getContext()));
            layout.addGuide(guideView, params, tag);
        }

        if (this.stepCallback != null){
            // Reports the index after next, so the first step reports 0.
            this.stepCallback.onStepShown(this.flow.getIndex());
        }
    }

    /**
     * Does nothing unless showing; if the layout was never attached, only the flag is cleared and
     * neither the reset nor the listener runs.
     */
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (layout == null) {
            return;
        }

        ((ViewGroup) (layout.getParent())).removeView(layout);
        layout = null;
        // 结束后，重置步骤为初始状态
        if (flow != null){
            // Resetting lets a later show start again from the first step.
            flow.reset();
        }

        if (dismissListener != null){
            dismissListener.onDismiss();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public static class Builder {

        private Activity activity;
        private ViewGroup container;
        private StepCallback stepCallback;
        private DismissListener dismissListener;

        private int maskColor = 0xB3000000;
        private boolean dismissOnTap = true;
        private boolean cancelable = true;

        private boolean fitToScreen = true;

        private GuideFlow flow;

        /**
         * The Activity is used for the container lookup; setContainerId must come before addItems,
         * because addItems ignores its items while the container is null.
         */
        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContainerId(int containerId) {
            if (activity == null) {
                return this;
            }
            // Zero or negative ids fall back to android.R.id.content, the activity's content root.
            if (containerId <= 0) {
                containerId = android.R.id.content;
            }
            this.container = (ViewGroup) activity.findViewById(containerId);
            return this;
        }

        public Builder setDismissListener(DismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setFitToScreen(boolean fitToScreen) {
            this.fitToScreen = fitToScreen;
            return this;
        }

        public Builder addItems(GuideItem... items) {
            if (activity == null || container == null) {
                return this;
            }
            if (items == null || items.length <= 0) {
                return this;
            }

            // Each addItems call becomes one step, in call order; null items are dropped.
            GuideStep step = new SimpleGuideStep();
            for (GuideItem item : items) {
                if (item != null) {
                    step.addItem(item);
                }
            }

            if (flow == null) {
                flow = new SimpleGuideFlow();
            }
            flow.addStep(step);


            return this;
        }

        /**
         * Without any addItems call the flow stays null, so showing the result dismisses at once.
         */
        public GuideController build() {
            // 初始化config
            GuideConfig config = new GuideConfig(maskColor, dismissOnTap, cancelable);

            GuideController out = new GuideController(container, config, flow);
            out.stepCallback = stepCallback;
            out.dismissListener = dismissListener;
            out.fitToScreen = fitToScreen;
            return out;
        }



        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
    }


    public class GuideClickListener implements View.OnClickListener {

        private GuideClickListener() {
        }

        @Override
        public void onClick(View v) {
            // With dismissOnTap a tap ends the guide; otherwise it advances, and a tap on the last
            // step dismisses because the flow has no next step.
            if (config.dismissOnTap) {
                dismiss();
            } else {
                showCurrentStep();
            }
        }
    }

}
