/*
 * Lays out its children with a close button appended as the last child after inflation, and closes
 * on either a tap of that button or a downward fling. Both paths call the single OnCloseListener.
 * onInterceptTouchEvent watches each gesture, feeds its down event to the GestureDetector, and
 * takes over once a move is clearly vertical. onTouchEvent then passes the rest of the gesture to
 * the detector, and FlingCloseListener decides whether the fling counts.
 * setCanFlingDownClose(false) returns both touch paths to plain LinearLayout behaviour.
 */
package com.seldaro.makeupcore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldaro.library.util.aspect.DensityUtil;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

public class CommonCloseLinerLayout extends LinearLayout {

    private float downX;
    private float downY;
    private float touchSlop;
    /**
     * When false, interception and touch handling fall through to LinearLayout, so only the close
     * button can close.
     */
    private boolean canFlingDownClose = true;

    public CommonCloseLinerLayout(Context context) {
        super(context);
        init(context);
    }

    public CommonCloseLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonCloseLinerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Touch slop is the platform distance a move must pass before it counts as a drag, and it
        // is the interception threshold used below.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new FlingCloseListener());
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        int dim_40dp = DensityUtil.dpToPxInt(40.0F);
        // Replaces all padding, including any set in XML, with 40dp at the top and zero on the
        // other sides.
        setPadding(0, dim_40dp, 0, 0);
        ImageView closeView = new ImageView(getContext());
        // A fixed id lets other code find the button with findViewById.
        closeView.setId(R.id.common_dialog_close_btn_id);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(closeListener != null){
                    closeListener.onClose();
                }
            }
        });
        closeView.setBackgroundResource(R.drawable.common_dialog_close_ic);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dpToPxInt(35.0F);
        closeView.setLayoutParams(params);
        this.addView(closeView);
    }

    private GestureDetector gestureDetector;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!canFlingDownClose) return super.onInterceptTouchEvent(ev);
        boolean intercepted = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // The down event goes to onTouchEvent here so the detector sees the gesture start
                // even when a child later takes the touch; without this, an intercepted fling
                // would lack its first event.
                onTouchEvent(ev);
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float horizontalDis = Math.abs(ev.getX() - downX);
                float verticalDis = Math.abs(ev.getY() - downY);
                // The vertical distance must pass the slop and also outweigh horizontal travel.
                // With a 16px slop, a move 20px down and 3px across is intercepted, while 20px
                // down and 25px across stays with the child. After true is returned, later events
                // of the gesture come to onTouchEvent.
                if (verticalDis > touchSlop && verticalDis > horizontalDis) {
                    downX = ev.getX();
                    downY = ev.getY();
                    intercepted = true;
                    break;
                }
                break;
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!canFlingDownClose) return super.onTouchEvent(event);
        return gestureDetector.onTouchEvent(event);
    }

    public void setCanFlingDownClose(boolean canFlingDownClose) {
        this.canFlingDownClose = canFlingDownClose;
    }

    public class FlingCloseListener extends GestureDetector.SimpleOnGestureListener {
        private FlingCloseListener() {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down event keeps the rest of the gesture coming to this view, so the
            // detector can report a fling.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A missing event counts as y = 0.
            float downY = 0;
            if(e1 != null){
                downY = e1.getY();
            }
            float upY = 0;
            if(e2!= null){
                upY = e2.getY();
            }
            // Only downward travel of more than 5dp closes; an upward fling, or one of 5dp or
            // less, returns false. For example, a fling from y=100 to y=160 closes wherever 5dp is
            // under 60px.
            if(upY - downY > DensityUtil.dpToPx(5.0F)){
                if(closeListener != null){
                    closeListener.onClose();
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Public and may be null; both close paths check it before calling.
     */
    public OnCloseListener closeListener;

    public void setOnCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface OnCloseListener {
        void onClose();
    }
}
