/*
 * Loads images into a single ImageView through Glide and reports start, progress, completion and
 * failure to an optional listener. from() attaches one loader per view through a view tag; the
 * loader holds the view weakly, together with a main-thread Handler. Every load ends in
 * buildRequest. loadInternal also stores the listener and url and registers a ProgressManager
 * listener whose callbacks are posted to the main thread. The Glide request listener reports
 * through the listener and url fields as they stand when it fires, and unregisters progress by the
 * url captured at build time. getContext returns null once the view is gone or its activity is
 * destroyed, and that turns each load into a no-op.
 */
package com.seldaro.makeupcore.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.seldaro.makeupcore.glide.progress.ProgressListener;
import com.seldaro.makeupcore.glide.progress.ProgressManager;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.io.File;
import java.lang.ref.WeakReference;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import unnamed.SqlHelper;

public class ImageLoader {
    /**
     * Weak, so a holder of the loader, such as the progress listener passed to ProgressManager,
     * does not keep the view alive.
     */
    private WeakReference<ImageView> imageViewRef;
    /**
     * Bound to the main looper so progress reaches the listener on the UI thread, whatever thread
     * ProgressManager reports from.
     */
    private Handler mainHandler;
    /**
     * Set only by loadInternal for a non-null model. Callbacks read this field and url when they
     * fire, so a later load on the same loader changes what an earlier request reports.
     */
    private ImageLoadListener listener;
    private String url;

    /**
     * The view tag makes the loader one per view: a second call returns the stored instance. The
     * cast assumes nothing else writes R.id.glide_image_tag.
     */
    public static ImageLoader from(ImageView imageView) {
        Object tag = imageView.getTag(R.id.glide_image_tag);
        if (tag != null) {
            return (ImageLoader) tag;
        }
        ImageLoader imageLoaderHelper = new ImageLoader(imageView);
        imageView.setTag(R.id.glide_image_tag, imageLoaderHelper);
        return imageLoaderHelper;
    }

    private ImageLoader(ImageView imageView) {
        imageViewRef = new WeakReference<>(imageView);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public Uri resourceUri(int resId) {
        if (getContext() == null) {
            return null;
        }
        return Uri.parse(SqlHelper.newBuilder("android.resource://")
                .append(getContext().getPackageName())
                .append("/")
                .append(resId)
                .toString());
    }


    public ImageView getImageView() {
        return imageViewRef != null ? imageViewRef.get() : null;
    }

    public void loadResource(int resId, RequestOptions options) {
        loadUri(resourceUri(resId), options);
    }

    public void loadUri(Uri resId, RequestOptions options) {
        loadUri(resId, options, 0);
    }

    /**
     * Does not set listener or url, so the request's callbacks use whatever an earlier
     * loadInternal left in those fields.
     */
    public void loadUri(Uri resId, RequestOptions options, int duration) {
        if (getContext() == null) {
            return;
        }
        buildRequest(resId, options, duration).into(getImageView());
    }


    public void load(Object model, RequestOptions options) {
        load(model, options, 0);
    }

    public void load(Object model, RequestOptions options, ImageLoadListener listener) {
        loadInternal(model, options, listener, 0);
    }

    public void load(Object model, RequestOptions options, int duration) {
        loadInternal(model, options, null, duration);
    }

    public void loadInternal(Object model, RequestOptions options, ImageLoadListener listener, int duration) {
        if (getContext() == null) {
            return;
        }
        RequestBuilder<Drawable> requestBuilder;

        // A null model fails the listener at once with an empty url, but this listener is not
        // stored, so the Glide callbacks of this request report to any listener left by an earlier
        // load.
        if (model == null) {
            if (listener != null) {
                listener.onLoadFailed("", imageViewRef.get(), new GlideException("The Request Object is null"));
            }
            requestBuilder = buildRequest("", options, duration);
        } else {
            // Only File and String models yield a url, and Glide is given that url rather than the
            // model. A File reaches Glide as its path string; any other model type reaches it as
            // null.
            String url = null;
            if (model instanceof File) {
                File file = (File) model;
                url = file.getPath();
            } else if (model instanceof String) {
                url = (String) model;
            }
            this.listener = listener;
            this.url = url;
            // Progress tracking is registered only when someone is listening.
            if (listener != null) {
                listenDownloadProgress(url);
            }
            if (this.listener != null) {
                this.listener.onLoadStart(url, imageViewRef.get());
            }
            requestBuilder = buildRequest(url, options, duration);
        }
        requestBuilder.into(getImageView());
    }

    /**
     * The registered callback captures the loader, not the listener, and looks up the listener and
     * url on the main thread when it runs. It reports nothing while no listener is set.
     */
    private void listenDownloadProgress(final String url) {
        ProgressManager.register(url, new ProgressListener() {
            @Override
            public void onProgress(String imageUrl, long bytesRead, long totalBytes, GlideException e) {
                getHandler(ImageLoader.this).post(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoadListener current = getListener(ImageLoader.this);
                        if (current != null) {
                            current.onProgress(getUrl(ImageLoader.this), getImageViewRef(ImageLoader.this).get(), bytesRead, totalBytes);
                        }
                    }
                });
            }
        });
    }

    public void loadPath(String path, RequestOptions options) {
        loadPath(path, options, 0);
    }

    /**
     * A null or empty path is loaded as the empty string instead of as a File.
     */
    public void loadPath(String path, RequestOptions options, int duration) {
        if (TextUtils.isEmpty(path)) {
            this.load("", options, duration);
            return;
        }
        File file = new File(path);
        this.load(file, options, duration);
    }

    public void loadAsset(String assetPath, RequestOptions options) {
        loadAsset(assetPath, options, 0);
    }

    public void loadAsset(String assetPath, RequestOptions options, int duration) {
        load("file:///android_asset/" + assetPath, options, duration);
    }


    /**
     * Passes the string itself as the model and attaches the listener through loadInternal.
     */
    public void loadPath(String host, RequestOptions options, ImageLoadListener listener) {
        loadInternal(host, options, listener, 0);
    }

    public Context getContext() {
        if (getImageView() == null) {
            return null;
        }
        Context context = getImageView().getContext();
        if (context == null) {
            return null;
        }
        // Activity.isDestroyed is consulted only on the main thread; on other threads a destroyed
        // activity's context is still returned.
        if (isMainThread() && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                return null;
            }
        }
        return context;
    }

    /**
     * Cancels any Glide request bound to the view, then drops the drawable it shows.
     */
    public static void clear(ImageView imageView) {
        Glide.with(imageView.getContext()).clear(imageView);
        imageView.setImageDrawable(null);
    }

    /**
     * A duration of 0 selects Glide's default cross-fade; any other value is the fade time in
     * milliseconds. requestUrl is copied now, so unregistering uses this request's url even if a
     * later load changes the url field.
     */
    public RequestBuilder<Drawable> buildRequest(Object model, RequestOptions options, int duration) {
        final String requestUrl = url;
        return Glide.with(getContext()).load(model)
                .apply(options)
                .transition((duration == 0) ? DrawableTransitionOptions.withCrossFade() : DrawableTransitionOptions.withCrossFade(duration))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (getListener(ImageLoader.this) != null) {
                            getListener(ImageLoader.this).onLoadFailed(getUrl(ImageLoader.this), getImageViewRef(ImageLoader.this).get(), e);
                        }
                        // Unregisters by the url this request was built with.
                        ProgressManager.unregister(requestUrl);
                        // Returning false lets Glide go on to show the error drawable on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return onDrawableReady(resource, model, target, dataSource, isFirstResource);
                    }

                    private boolean onDrawableReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (getListener(ImageLoader.this) != null) {
                            getListener(ImageLoader.this).onLoadComplete(getUrl(ImageLoader.this), getImageViewRef(ImageLoader.this).get());
                        }
                        ProgressManager.unregister(requestUrl);
                        // Returning false lets Glide set the drawable on the target itself.
                        return false;
                    }
                });
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Static accessors that the anonymous listener classes use to read the loader's fields at
     * callback time.
     */
    public static WeakReference<ImageView> getImageViewRef(ImageLoader loader) {
        return loader.imageViewRef;
    }

    public static Handler getHandler(ImageLoader loader) {
        return loader.mainHandler;
    }

    public static ImageLoadListener getListener(ImageLoader loader) {
        return loader.listener;
    }

    public static String getUrl(ImageLoader loader) {
        return loader.url;
    }

}
