/*
 * SurfaceView that reports attach to and detach from the window to one optional listener, calling
 * it before the platform's own handling runs. Setting a listener replaces the previous one, and
 * setting null stops notifications.
 */
package com.seldaro.library.camera.component.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 拓展后的SurfaceView,用来捕获attach和deattch等生命周期监听
 *
 */
public class MTSurfaceView extends SurfaceView {

    private OnSurfaceViewLifecycleListener lifecycleListener;

    public MTSurfaceView(Context context) {
        this(context,null);
    }

    public MTSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        if (null != lifecycleListener) {
            lifecycleListener.onSurfaceViewAttached();
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (null != lifecycleListener) {
            lifecycleListener.onSurfaceViewDetached();
        }
        super.onDetachedFromWindow();
    }

    public void setOnSurfaceViewLifecycleListener(OnSurfaceViewLifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }

    /**
     * Both methods are called before the SurfaceView's own attach or detach handling.
     */
    public interface OnSurfaceViewLifecycleListener {
        void onSurfaceViewAttached();
        void onSurfaceViewDetached();
    }
}
