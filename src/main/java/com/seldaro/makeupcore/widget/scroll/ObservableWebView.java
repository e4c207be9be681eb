/*
 * Web view variant of the observable scroll views: it forwards touch events, scroll changes and
 * detach to a ScrollHelper, letting a listener set through setOnScrollListener follow each scroll
 * step and learn when the page has stopped scrolling.
 */
package com.seldaro.makeupcore.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.seldaro.webview.core.CommonWebView;

public class ObservableWebView extends CommonWebView {

    private ScrollHelper scrollHelper = new ScrollHelper(this);

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        scrollHelper.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes a stop report still queued on this view so it cannot fire after detach.
        scrollHelper.cancelScrollStop();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrollHelper.onScrolled(l, t, oldl, oldt);
    }

    public void setOnScrollListener(ScrollHelper.OnScrollListener listener) {
        scrollHelper.setListener(listener);
    }
}
