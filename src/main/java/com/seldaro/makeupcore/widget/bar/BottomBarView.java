/*
 * Builds a bottom bar from an inflated layout with a left label, a right label and a title, each a
 * TextView cached once in the constructor. XML attributes, read through the TopBarView styleable,
 * set the icons, texts, margins, padding and the title's ems width at construction. The public
 * setters change the same three views later. Most setters hand their change to the view with post,
 * but the click-listener, margin, title and drawable-padding setters act at once, so they belong
 * on the UI thread. Every setter relies on the fields the constructor fills.
 */
package com.seldaro.makeupcore.widget.bar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldaro.library.util.aspect.DensityUtil;

import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.WidgetStyleable;

/**
 * 底部标题栏布局
 */

@SuppressWarnings({"unused"})
public final class BottomBarView extends RelativeLayout {
    // Public ids let callers find the labels and the title inside this bar's inflated layout.
    public static final int LEFT_LABEL_ID = IdRes.bottom_bar_left_label;
    public static final int RIGHT_LABEL_ID = IdRes.bottom_bar_right_label;
    public static final int TITLE_ID = IdRes.bottom_bar_title;
    private TextView leftLabel;
    private TextView rightLabel;
    private TextView titleView;
    private View rootView;

    public BottomBarView(Context context) {
        this(context, null);
    }

    public BottomBarView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout to the bar. The returned root is kept so
        // that later lookups, such as the one in setBgDrawable, search inside it.
        rootView = inflate(context, LayoutRes.common_bottom_bar_layout, this);
        if (rootView == null) {
            return;
        }
        leftLabel = (TextView) rootView.findViewById(LEFT_LABEL_ID);
        rightLabel = (TextView) rootView.findViewById(RIGHT_LABEL_ID);
        titleView = (TextView) rootView.findViewById(TITLE_ID);

        // Without XML attributes no TypedArray is obtained, and the three views keep whatever the
        // layout file gives them.
        if (attrs == null) {
            return;
        }

        TypedArray ta = context.obtainStyledAttributes(attrs, WidgetStyleable.TopBarView);

        // A missing icon attribute yields -1, so the later checks for a value above -1 mean that
        // an icon was given.
        int lValue = ta.getResourceId(WidgetStyleable.TopBarView_left_image_src, -1);
        int rValue = ta.getResourceId(WidgetStyleable.TopBarView_right_image_src, -1);
        String lText = ta.getString(WidgetStyleable.TopBarView_left_label);
        String rText = ta.getString(WidgetStyleable.TopBarView_right_label);
        String titleText = ta.getString(WidgetStyleable.TopBarView_title);

        // Both flags default to true. A false flag hides the whole label, text included, not only
        // its icon.
        boolean isLeftImageVisible = ta.getBoolean(WidgetStyleable.TopBarView_is_left_image_visible, true);
        boolean isRightImageVisible = ta.getBoolean(WidgetStyleable.TopBarView_is_right_image_visible, true);

        // The side margins default to 15dp in pixels and the drawable gap defaults to 0. An ems
        // value of 0 leaves the title width alone.
        int leftMargin = ta.getDimensionPixelSize(WidgetStyleable.TopBarView_left_margin, DensityUtil.dip2px(getContext(), 15.0F));
        int rightMargin = ta.getDimensionPixelSize(WidgetStyleable.TopBarView_right_margin, DensityUtil.dip2px(getContext(), 15.0F));
        int leftDrawableMargin = ta.getDimensionPixelSize(WidgetStyleable.TopBarView_drawable_left_margin, 0);
        int ems = ta.getInteger(WidgetStyleable.TopBarView_max_ems, 0);

        if (isLeftImageVisible) {
            if (lValue > -1) {
                // The icon goes on the start side of the text at its intrinsic size. The gap
                // between icon and text is set only when there is text to follow the icon.
                leftLabel.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(lValue), null, null, null);
                if (!TextUtils.isEmpty(lText)) {
                    leftLabel.setCompoundDrawablePadding(leftDrawableMargin);
                }
            }
        } else {
            leftLabel.setVisibility(View.GONE);
        }
        if (isRightImageVisible) {
            if (rValue > -1) {
                // The right icon is also placed on the left side of the right label's text, and no
                // drawable padding is set for it.
                rightLabel.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(rValue), null, null, null);
            }
        } else {
            rightLabel.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(lText)) {
            leftLabel.setText(lText);
            int padding = DensityUtil.dp2px(8.0F);
            // Left padding is 0 when a visible left icon was set and 8dp otherwise, while right
            // padding is 8dp. For example, text alone gets 8dp on both sides, and icon plus text
            // gets 0 and 8dp.
            leftLabel.setPadding(isLeftImageVisible && lValue > -1 ? 0 : padding, 0, padding, 0);
        }

        if (!TextUtils.isEmpty(rText)) {
            rightLabel.setText(rText);
            int padding = DensityUtil.dp2px(8.0F);
            rightLabel.setPadding(padding, 0, padding, 0);
        }


        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }

        if (ems > 0) {
            titleView.setEms(ems);
        }


        //设置左右margin
        LayoutParams llp = (LayoutParams) leftLabel.getLayoutParams();
        // The margins are applied even to labels hidden above. The cast needs RelativeLayout
        // parameters, so the labels' parent in the layout must be a RelativeLayout.
        llp.leftMargin = leftMargin;
        leftLabel.setLayoutParams(llp);

        LayoutParams rlp = (LayoutParams) rightLabel.getLayoutParams();
        rlp.rightMargin = rightMargin;
        rightLabel.setLayoutParams(rlp);

        // Recycling comes last because every attribute read above uses the TypedArray.
        ta.recycle();
    }

    /**
     * 更换背景颜色
     */

    public void setBgDrawable(final int sourceId) {
        // Does nothing when inflation gave no root. Otherwise the background view is looked up by
        // id on each call.
        if (rootView != null) {
            rootView.findViewById(IdRes.rLayout_bg).setBackgroundResource(sourceId);
        }
    }

    public void setLeftAlpha(final float alpha) {
        // Posting queues the change on the label's message queue, so it runs after work already
        // queued there, even when called before the view is attached.
        leftLabel.post(new Runnable() {
            @Override
            public void run() {
                leftLabel.setAlpha(alpha);
            }
        });
    }

    // The boxed id is unboxed only inside the runnable, so a null argument fails when the posted
    // task runs, not at the call.
    public final void setLeftBackground(final Integer backgroundRes) {
        leftLabel.post(new Runnable() {
            @Override
            public void run() {
                //清除图标
                leftLabel.setCompoundDrawables(null, null, null, null);
                leftLabel.setBackgroundResource(backgroundRes);
            }
        });
    }

    /**
     * 设置左侧margin
     */
    public void setLeftMargin(int margin) {
        //设置左margin
        LayoutParams llp = (LayoutParams) leftLabel.getLayoutParams();
        // Applied immediately rather than posted, so call it on the UI thread.
        llp.leftMargin = margin;
        leftLabel.setLayoutParams(llp);
    }

    public final void setLeftText(final String text) {
        leftLabel.post(new Runnable() {
            @Override
            public void run() {
                // Null keeps the current text, but the label is made visible either way, undoing a
                // GONE set from XML.
                if (text != null) {
                    leftLabel.setText(text);
                }
                leftLabel.setVisibility(VISIBLE);
            }
        });
    }

    public void setLeftTextColor(final ColorStateList colorStateList) {
        leftLabel.post(new Runnable() {
            @Override
            public void run() {
                leftLabel.setTextColor(colorStateList);
            }
        });
    }

    public final void setOnLeftClickListener(final OnClickListener listener) {
        leftLabel.setOnClickListener(listener);
    }

    public final void setOnRightClickListener(final OnClickListener listener) {
        rightLabel.setOnClickListener(listener);
    }

    public final void setOnTitleClickListener(final OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    public void setRightAlpha(final float alpha) {
        rightLabel.post(new Runnable() {
            @Override
            public void run() {
                rightLabel.setAlpha(alpha);
            }
        });
    }

    public void setRightText(final String text) {
        rightLabel.post(new Runnable() {
            @Override
            public void run() {
                // Unlike setLeftText, null is passed on and visibility is not changed, so a right
                // label hidden from XML stays hidden.
                rightLabel.setText(text);
            }
        });
    }

    public void setRightTextColor(final ColorStateList colorStateList) {
        rightLabel.post(new Runnable() {
            @Override
            public void run() {
                rightLabel.setTextColor(colorStateList);
            }
        });
    }

    public final void setTitle(final String title) {
        // Null leaves the title as it is, while an empty string clears it.
        if (title != null) {
            titleView.setText(title);
        }
    }

    public final void setTitleDrawablePadding(int drawablePadding) {
        titleView.setCompoundDrawablePadding(drawablePadding);
    }

    public void setTitleTextBold(final int textColor) {
        // Color and the paint's fake-bold flag are set together in one posted task. No method here
        // clears that flag, so later setTitleTextColor calls keep the title bold.
        if (titleView != null) {
            titleView.post(new Runnable() {
                @Override
                public void run() {
                    titleView.setTextColor(textColor);
                    titleView.getPaint().setFakeBoldText(true);
                }
            });
        }
    }

    public void setTitleTextColor(final int textColor) {
        if (titleView != null) {
            titleView.post(new Runnable() {
                @Override
                public void run() {
                    titleView.setTextColor(textColor);
                }
            });
        }
    }

    public enum DrawableStyle {
        LEFT_OF_TEXT,
        RIGHT_OF_TEXT
    }

}
