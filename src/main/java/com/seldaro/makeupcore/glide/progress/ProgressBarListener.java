/*
 * Drives a RoundProgressBar from image-load callbacks: the bar is shown when a load starts or
 * reports progress and is hidden when the load fails or completes. The url and ImageView arguments
 * are ignored, and every callback acts on the one bar given to the constructor.
 */
package com.seldaro.makeupcore.glide.progress;

import android.view.View;
import android.widget.ImageView;

import com.seldaro.makeupcore.glide.ImageLoadListener;
import com.seldaro.makeupcore.widget.RoundProgressBar;

import java.lang.ref.WeakReference;

import com.bumptech.glide.load.engine.GlideException;

public class ProgressBarListener implements ImageLoadListener {

    /**
     * Held weakly so that this listener does not keep the bar and its views alive; once the bar is
     * collected, each callback does nothing.
     */
    private WeakReference<RoundProgressBar> barRef;

    public ProgressBarListener(RoundProgressBar bar){
        this.barRef = new WeakReference<RoundProgressBar>(bar);
    }

    @Override
    public void onLoadStart(String url, ImageView imageView) {
        RoundProgressBar bar = barRef.get();
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgress(String url, ImageView imageView, long isComplete, long percentage) {
        RoundProgressBar bar = barRef.get();
        if (bar != null) {
            bar.setMax((int)percentage);
            bar.setVisibility(View.VISIBLE);
            int max = (int) percentage;
            bar.setMax(max);
            bar.setProgress((int) isComplete);
        }
    }

    @Override
    public void onLoadFailed(String url, ImageView imageView, GlideException e) {
        RoundProgressBar bar = barRef.get();
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadComplete(String url, ImageView imageView) {
        RoundProgressBar bar = barRef.get();
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }
    }
}
