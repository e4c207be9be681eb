// Stand-in for the ScaleRatingBar library view (com.willy.ratingbar): a row of five stars set by touch, with getRating/setRating.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class ScaleRatingBar extends LinearLayout {
    private static final int NUM_STARS = 5;
    private static final int FILLED = Color.parseColor("#FFC107");
    private static final int EMPTY = Color.parseColor("#E0E0E0");

    private float rating;

    public ScaleRatingBar(Context context) {
        this(context, null);
    }

    /**
     * The library reads its srb_ attributes for star count, rating, step size and drawables; this
     * stub ignores them, so there are always five dot stars and the rating starts at zero.
     */
    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        int margin = size / 8;
        for (int i = 0; i < NUM_STARS; i++) {
            View star = new View(context);
            star.setTag(i + 1);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            addView(star, params);
        }
        refresh();
    }

    public float getRating() {
        return rating;
    }

    /**
     * The library has a rating-change listener; this stub has none, so code must read getRating
     * itself.
     */
    public void setRating(float rating) {
        float clamped = Math.max(0f, Math.min(NUM_STARS, rating));
        if (clamped == this.rating) {
            return;
        }
        this.rating = clamped;
        refresh();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < getChildCount(); i++) {
                View star = getChildAt(i);
                if (event.getX() < star.getRight() || i == getChildCount() - 1) {
                    setRating(event.getX() < star.getLeft() && i == 0 ? 0f : (Integer) star.getTag());
                    break;
                }
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i < Math.round(rating) ? FILLED : EMPTY);
            getChildAt(i).setBackground(shape);
        }
    }
}
