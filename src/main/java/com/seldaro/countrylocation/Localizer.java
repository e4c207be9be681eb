package com.seldaro.countrylocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class Localizer {
    /**
     * Request timeout in milliseconds.
     */
    public int timeoutMillis = 10000;
    /**
     * Running flag.
     */
    public boolean running = false;
    /**
     * Handler to post timeout event.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Timeout state flag.
     */
    public boolean cancelled;
    public LocationConfig locationParameter;
    public Context context;
    public LocationCallback listener;

    public Localizer(Context context, LocationConfig locationParameter) {
        if (context == null) {
            throw new NullPointerException("context == null");
        }
        if (locationParameter == null) {
            throw new NullPointerException("locationParameter == null");
        }
        this.locationParameter = locationParameter;
        this.context = context.getApplicationContext();
        timeoutMillis = this.locationParameter.getTimeout();
    }

    public void start() {
        running = true;
        cancelled = false;
        scheduleTimeout();
    }

    public void notifyLocation(final double lon, final double lat) {
        if (cancelled) {
            return;
        }
        if (null != listener) {
            listener.onLocationChanged(lon, lat);
        }
    }

    public void notifyResult(final Type type, final String data, final LocationBean bean) {
        if (cancelled) {
            return;
        }
        running = false;
        if (null != listener) {
            listener.onSuccess(type, data, bean);
        }
    }

    public void setListener(LocationCallback resultListener) {
        listener = resultListener;
    }

    public void notifyFailure() {
        if (cancelled) {
            return;
        }
        running = false;
        if (null != listener) {
            listener.onFailed();
        }
    }

    public void notifyTimeout() {
        if (!running) {
            return;
        }
        cancelled = true;
        if (null != listener) {
            listener.onTimeOut();
        }
    }

    public void scheduleTimeout() {
        cancelled = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    return;
                }
                notifyTimeout();
            }
        }, timeoutMillis);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Type definition.
     */
    public static enum Type {
        IP,
        GPS,
        TIMEZONE,
        SIM,
    }
}
