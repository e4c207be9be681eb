/*
 * Keeps one ShareDelegate per activity, created and attached on first request and released on
 * removal.
 */
package com.seldaro.makeup.app.share;

import android.app.Activity;

import java.util.HashMap;

public class ShareDelegateRegistry {

    /**
     * Holds strong references, so each activity stays referenced until remove is called for it.
     */
    private HashMap<Activity, ShareDelegate> delegates;

    public ShareDelegateRegistry() {
        delegates = new HashMap<>(2);
    }

    public ShareDelegate getOrCreate(Activity activity) {
        ShareDelegate delegate = get(activity);
        if (delegate == null) {
            delegate = new ShareDelegate();
            delegate.attach(activity);

            delegates.put(activity, delegate);
        }
        return delegate;
    }

    public ShareDelegate get(Activity activity) {
        return delegates.get(activity);
    }

    public void remove(Activity activity) {
        ShareDelegate delegate = delegates.remove(activity);
        // An activity with no entry is ignored.
        if (delegate != null) {
            delegate.release();
        }
    }
}
