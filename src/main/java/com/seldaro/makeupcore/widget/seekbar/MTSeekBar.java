/*
 * Seek bar that can draw its progress outward from the middle. When the center-start flag and a
 * center-start drawable are both set, the progress layer of a layered progress drawable is swapped
 * for a centered GravityClipDrawable wrapping that drawable. The original layer is kept for
 * switching back. A GradientDrawable layer with the centerStartTickMark id is sized to a small
 * mark in the middle. The tick mark size and the flag are carried across state saves.
 */
package com.seldaro.makeupcore.widget.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import androidx.appcompat.widget.AppCompatSeekBar;
import unnamed.WidgetStyleable;

public class MTSeekBar extends AppCompatSeekBar {

    private int tickMarkWidth;
    private int tickMarkHeight;
    private Drawable centerStartDrawable;
    private Drawable originalProgressDrawable;
    private boolean centerStart;
    private GravityClipDrawable clipDrawable;

    public MTSeekBar(Context context) {
        this(context, null);
    }

    public MTSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
    }

    public MTSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read only when supplied, so bars built without them start with the flag
        // off and a zero tick mark size.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, WidgetStyleable.MTSeekBar, defStyle, 0);
            centerStart = array.getBoolean(0, false);
            centerStartDrawable = array.getDrawable(1);
            tickMarkWidth = array.getDimensionPixelSize(3, 0);
            tickMarkHeight = array.getDimensionPixelSize(2, 0);

            // The fields are set only now, after the superclass constructor has returned, so the
            // swap to the centered clip is applied here.
            if (centerStart && centerStartDrawable != null) {
                applyCenterStartClip(getProgressDrawable());
            }
            array.recycle();
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state was produced by onSaveInstanceState below; any other Parcelable fails
        // the cast.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        tickMarkWidth = savedState.tickMarkWidth;
        tickMarkHeight = savedState.tickMarkHeight;
        centerStart = savedState.mCenterStartProgress;
        updateTickMarks(getProgressDrawable());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Tick mark bounds are derived from the drawable's bounds, so they are recomputed whenever
        // the size changes.
        updateTickMarks(getProgressDrawable());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.tickMarkWidth = tickMarkWidth;
        savedState.tickMarkHeight = tickMarkHeight;
        savedState.mCenterStartProgress = centerStart;
        return savedState;
    }

    public void setCenterStartProgress(boolean centerProgress) {
        // Returning on an unchanged flag keeps repeated calls from swapping layers again.
        if (this.centerStart == centerProgress) {
            return;
        }
        this.centerStart = centerProgress;

        Drawable progressDrawable = getProgressDrawable();
        if (centerProgress) {
            applyCenterStartClip(progressDrawable);
        } else {
            restoreProgressDrawable(progressDrawable);
        }
        updateTickMarks(progressDrawable);
    }

    public void setCenterStartProgressDrawable(int resId) {
        Drawable d = getResources().getDrawable(resId);
        setCenterStartProgressDrawable(d);
    }

    public void setCenterStartProgressDrawable(Drawable drawable) {
        if (centerStartDrawable == drawable) {
            return;
        }
        this.centerStartDrawable = drawable;
        // Dropping the cached clip forces applyCenterStartClip to wrap the new drawable; that call
        // does nothing unless the center-start flag is set.
        clipDrawable = null;

        Drawable progressDrawable = getProgressDrawable();
        applyCenterStartClip(progressDrawable);
        updateTickMarks(progressDrawable);
    }

    @Override
    public void setProgressDrawable(Drawable d) {
        if (getProgressDrawable() == d) {
            return;
        }
        // The current drawable's bounds are captured before super replaces it and are put on the
        // new drawable when non-empty, so it is drawn at the old size.
        Rect oldBounds = null;
        if (getProgressDrawable() != null) {
            oldBounds = getProgressDrawable().getBounds();
        }
        // The swap and tick mark sizing act on the incoming drawable before the superclass
        // installs it.
        applyCenterStartClip(d);
        updateTickMarks(d);
        super.setProgressDrawable(d);
        if (oldBounds != null && oldBounds.width() > 0 && oldBounds.height() > 0) {
            d.setBounds(oldBounds);
        }
    }

    private void applyCenterStartClip(Drawable d) {
        if (d == null) {
            return;
        }
        if (centerStart && centerStartDrawable != null) {
            if (d instanceof LayerDrawable) {
                LayerDrawable layer = (LayerDrawable) d;
                Drawable progressDrawable = layer.findDrawableByLayerId(android.R.id.progress);
                // Only a progress layer that is a ClipDrawable is swapped; other layer setups are
                // left untouched.
                if (!(progressDrawable instanceof ClipDrawable)) {
                    return;
                }

                // When the layer already holds the centered clip from an earlier call, the saved
                // original is kept rather than overwritten with it.
                if (!(progressDrawable instanceof GravityClipDrawable)) {
                    originalProgressDrawable = progressDrawable;
                }

                if (clipDrawable == null) {
                    clipDrawable = new GravityClipDrawable(centerStartDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                    clipDrawable.setCentered(true);
                }

                // Copying the level keeps the centered fill at the current progress right after
                // the swap.
                clipDrawable.setLevel(((ClipDrawable) progressDrawable).getLevel());
                layer.setDrawableByLayerId(android.R.id.progress, clipDrawable);
                invalidate();
            }
        }
    }

    private void restoreProgressDrawable(Drawable d) {
        if (d == null) {
            return;
        }
        if (!centerStart && centerStartDrawable != null && originalProgressDrawable != null) {
            if (d instanceof LayerDrawable) {
                LayerDrawable layer = (LayerDrawable) d;
                layer.setDrawableByLayerId(android.R.id.progress, originalProgressDrawable);
                // The level is read from centerStartDrawable, which the centered clip wraps, so
                // the restored fill starts at the current progress.
                originalProgressDrawable.setLevel(centerStartDrawable.getLevel());
                Drawable tickMark = layer.findDrawableByLayerId(R.id.centerStartTickMark);
                if (tickMark != null) {
                    // Empty bounds hide the middle tick mark while the fill starts from the edge.
                    tickMark.setBounds(0, 0, 0, 0);
                }
                invalidate();
            }
        }
    }


    private void updateTickMarks(Drawable d) {
        if (d == null) {
            return;
        }
        if (d instanceof LayerDrawable) {
            LayerDrawable layer = (LayerDrawable) d;
            Drawable tickMark = layer.findDrawableByLayerId(R.id.centerStartTickMark);
            if (!(tickMark instanceof GradientDrawable)) {
                return;
            }

            if (centerStart && centerStartDrawable != null) {
                Rect bound = d.copyBounds();
                if (bound.width() > 0 && bound.height() > 0) {
                    // Shrinks the bounds to a mark centered in them: bounds of 300 by 20 with a 4
                    // by 12 mark are inset by 148 and 4, leaving a 4 by 12 rect in the middle.
                    bound.inset((bound.width() - tickMarkWidth) / 2, (bound.height() - tickMarkHeight) / 2);
                    tickMark.setBounds(bound);
                }
            } else {
                tickMark.setBounds(0, 0, 0, 0);
            }
            invalidate();
        }
    }

    /**
     * Parcels the tick mark size and center-start flag after the superclass state; the Parcel
     * constructor reads them in the same order writeToParcel writes them.
     */
    public static class SavedState extends View.BaseSavedState {
        public int tickMarkWidth;
        public int tickMarkHeight;
        public boolean mCenterStartProgress;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            tickMarkWidth = in.readInt();
            tickMarkHeight = in.readInt();
            mCenterStartProgress = in.readByte() == 1;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(tickMarkWidth);
            out.writeInt(tickMarkHeight);
            out.writeByte((byte) (mCenterStartProgress ? 1 : 0));
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
