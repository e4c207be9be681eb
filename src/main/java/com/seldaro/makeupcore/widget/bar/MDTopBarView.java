/*
 * Builds a top bar by inflating a layout and caching its views: left and right image buttons, a
 * right text, a title, a center image, a tip circle, a divider line and a network-toast stub. The
 * constructor applies MDTopBar XML attributes, read by fixed index, and changes a view only when
 * its attribute is present. The public setters then adjust visibility, images, text and listeners
 * directly, so they belong on the UI thread. The right button can fade over 300 ms. Two fade
 * methods map a fraction from 0 to 1 onto background and title colors through a shared
 * ArgbEvaluator, with the background kept in backgroundDrawable.
 */
package com.seldaro.makeupcore.widget.bar;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import unnamed.WidgetStyleable;

/**
 * 自定义的顶部bar
 */
public class MDTopBarView extends RelativeLayout {
    /**
     * Public ids let callers find these child views inside the bar's inflated layout.
     */
    public static final int LEFT_VIEW_ID = R.id.top_bar_left_v;

    public static final int RIGHT_VIEW_ID = R.id.top_bar_right_v;
    public static final int RIGHT_TEXT_ID = R.id.top_bar_right_tv;
    public static final int TITLE_ID = R.id.top_bar_title;
    private TextView titleView;
    private ImageButton leftButton, rightButton;
    private TextView rightTextView;
    private RelativeLayout titleWrapper;
    private ImageView tipCircleView;
    private ImageView centerImageView;
    private View lineView;
    private ViewStub networkToastStub;
    /**
     * One evaluator serves both fade methods. It holds no state between calls, so sharing it is
     * fine.
     */
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Holds the last background passed to setBackgroundDrawable or built by setBackgroundColor, so
     * that repeated color changes update one drawable.
     */
    private Drawable backgroundDrawable;

    public MDTopBarView(Context context) {
        this(context, null);
    }

    public MDTopBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MDTopBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View view = inflate(context, R.layout.layout_common_mtrl_top, this);

        leftButton = (ImageButton) view.findViewById(LEFT_VIEW_ID);
        rightButton = (ImageButton) view.findViewById(RIGHT_VIEW_ID);
        titleView = (TextView) view.findViewById(TITLE_ID);
        rightTextView = (TextView) view.findViewById(RIGHT_TEXT_ID);
        titleWrapper = (RelativeLayout) view.findViewById(R.id.top_bar_wrapper);
        tipCircleView = (ImageView) view.findViewById(R.id.tip_circle);
        centerImageView = (ImageView) view.findViewById(R.id.top_bar_center_iv);
        lineView = view.findViewById(R.id.top_bar_line);
        networkToastStub = (ViewStub) view.findViewById(R.id.top_bar_network_toastbar_stub);


        // Without attributes the layout's own defaults stand and no TypedArray is obtained.
        if (attrs == null) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, WidgetStyleable.MDTopBar);
        int[] topBarAttrs = WidgetStyleable.TopBarAttrs;
        // Attributes are read by position in the MDTopBar styleable. A missing resource or size
        // gives -1 and a missing color or drawable gives null, and the checks below treat both as
        // unset.
        int leftValue = ta.getResourceId(4, -1);

        int rightResId = ta.getResourceId(5, -1);
        String rightText = ta.getString(6);
        String title = ta.getString(9);
        int titleSize = ta.getDimensionPixelSize(3, -1);
        ColorStateList titleColor = ta.getColorStateList(2);
        ColorStateList rightColor = ta.getColorStateList(7);
        int rightTextSize = ta.getDimensionPixelSize(8, -1);
        int centerImageResId = ta.getResourceId(1, -1);
        Drawable background = ta.getDrawable(0);

        // The right text is shown only for non-empty text. Otherwise it keeps the visibility the
        // layout gives it.
        if (!TextUtils.isEmpty(rightText)) {
            rightTextView.setVisibility(VISIBLE);
            rightTextView.setText(rightText);
        }

        if (rightTextSize != -1) {
            // getDimensionPixelSize already returns pixels, so the unit is PX to keep the size
            // from being scaled again.
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (titleSize != -1) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
        if (titleColor != null) {
            titleView.setTextColor(titleColor);
        }
        if (rightColor != null) {
            rightTextView.setTextColor(rightColor);
        }
        // A left icon only replaces the image. The right button and the center image are also made
        // visible when their resource is given.
        if (leftValue != -1) {
            leftButton.setImageResource(leftValue);
        }
        if (rightResId != -1) {
            rightButton.setVisibility(VISIBLE);
            rightButton.setImageResource(rightResId);
        }
        if (centerImageResId != -1) {
            centerImageView.setVisibility(VISIBLE);
            centerImageView.setImageResource(centerImageResId);
        }

        if (background != null) {
            // This goes through the override below, so an XML background also becomes
            // backgroundDrawable.
            setBackgroundDrawable(background);
        }

        ta.recycle();
    }

    private void fadeInRightButton() {
        // The fade starts from the current alpha, so a fade that was cut off midway continues from
        // where it stopped.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rightButton, "alpha", rightButton.getAlpha(), 1f);
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    private void fadeOutRightButton() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rightButton, "alpha", rightButton.getAlpha(), 0f);
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    public final void hideRightButton() {
        rightButton.setVisibility(GONE);
    }

    /**
     * The fade runs on every call, unlike setRightButtonVisibility, which animates only when the
     * visibility actually changes. The image is set in either branch.
     */
    public final void setRightButtonImage(int resId, boolean showRight) {
        if (showRight) {
            rightButton.setVisibility(VISIBLE);
            fadeInRightButton();
        } else {
            rightButton.setVisibility(GONE);
            fadeOutRightButton();
        }
        rightButton.setImageResource(resId);
    }

    public final void setTitleDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setLineVisibility(boolean isVisible) {
        lineView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public final void showRightButton() {
        rightButton.setVisibility(VISIBLE);
    }

    public final void setRightTextDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        rightTextView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }


    public final ImageView getCenterImageView() {
        return centerImageView;
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // mutate gives this drawable its own state before the color changes, so other drawables
        // sharing the same constant state keep their color. The cast requires the stored
        // background to be a ColorDrawable.
        if (backgroundDrawable != null) {
            ((ColorDrawable) backgroundDrawable.mutate()).setColor(color);
        } else {
            backgroundDrawable = new ColorDrawable(color);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // The background is recorded so that setBackgroundColor can recolor it later instead of
        // making a new drawable.
        super.setBackgroundDrawable(background);
        backgroundDrawable = background;
    }

    public final void setCenterIvVisibility(boolean isVisible) {
        centerImageView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setCircleTipResId(int resId) {
        tipCircleView.setBackgroundResource(resId);
    }

    public final void setLeftViewDrawable(int resId) {
        leftButton.setImageResource(resId);
    }

    public void setLineFade(float fraction) {
        // The fraction is used directly as the line's alpha: 0 is invisible and 1 is opaque.
        lineView.setAlpha(fraction);
    }

    public final void setOnLeftClickListener(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public final void setOnRightClickListener(OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public final void setOnRightTVClickListener(OnClickListener listener) {
        rightTextView.setOnClickListener(listener);
    }

    public final void setOnTitleClickListener(OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    public final void setRightButtonVisibility(boolean showRight) {
        if (showRight) {
            // Animates only on a real change, so repeated calls with the same flag do nothing.
            if (rightButton.getVisibility() != VISIBLE) {
                rightButton.setVisibility(VISIBLE);
                fadeInRightButton();
            }
        } else {
            if (rightButton.getVisibility() != GONE) {
                rightButton.setVisibility(GONE);
                fadeOutRightButton();

            }
        }
    }

    public void setRightText(String text) {
        // Null or empty text hides the right text and clears it. Any other text is shown.
        if (!TextUtils.isEmpty(text)) {
            rightTextView.setVisibility(VISIBLE);
            rightTextView.setText(text);
        } else {
            rightTextView.setVisibility(GONE);
            rightTextView.setText("");
        }

    }

    public final void setTitle(final String title) {
        if (title != null) {
            titleView.setText(title);
        }
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleFade(float fraction) {
        // As the fraction goes from 0 to 1, the background moves from fully transparent white to
        // opaque white, so 0.5 gives about half-opaque white. The title's alpha follows the same
        // fraction. The color passes through the setBackgroundColor override, which keeps
        // backgroundDrawable updated.
        setBackgroundColor((int) argbEvaluator.evaluate(fraction, 0x00ffffff, 0xffffffff));
        titleView.setAlpha(fraction);
    }

    public void setWhiteBarFade(float fraction) {
        setBackgroundColor((int) argbEvaluator.evaluate(fraction, 0x00ffffff, 0xffffffff));
        // The background fades as in setTitleFade, while the title color moves from white to
        // black. At 1 the bar is opaque white with black text. The title's alpha is not touched.
        titleView.setTextColor((int) argbEvaluator.evaluate(fraction, 0xffffffff, 0xff000000));
    }

}
