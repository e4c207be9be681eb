/*
 * Wraps a camera host that must be a platform Activity, a platform Fragment or an androidx
 * Fragment, so the rest of the camera code can reach views, the Activity and a Context without
 * caring which kind it got. The constructor checks the type once, and the later methods branch on
 * the same three instanceof cases. For fragment hosts, view lookups and the Activity both come
 * through the fragment, so results depend on its lifecycle state.
 */
package com.seldaro.library.camera;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

public class CameraContainer {
    /**
     * Held as Object because the three allowed types share no common supertype beyond it; the
     * constructor guarantees it is one of them.
     */
    private Object container;

    public CameraContainer(Object container) {
        if (!(container instanceof Activity) &&
                !(container instanceof Fragment) &&
                !(container instanceof androidx.fragment.app.Fragment)) {
            throw new IllegalArgumentException("Only [android.app.Activity], [android.app.Fragment] or [android.support.v4.app.Fragment] can be set as camera container.");
        } else {
            this.container = container;
        }
    }

    public View findView(int viewId) {
        if (container instanceof Activity) {
            return ((Activity) container).findViewById(viewId);
        } else {
            View settingLayout = null;
            if (container instanceof Fragment) {
                settingLayout = ((Fragment) container).getView();
            } else if (container instanceof androidx.fragment.app.Fragment) {
                settingLayout = ((androidx.fragment.app.Fragment) container).getView();
            }
            // A fragment whose view has not been created yet, or has already been destroyed,
            // returns null from getView, so the lookup returns null rather than throwing.
            if (settingLayout != null) {
                return settingLayout.findViewById(viewId);
            }
        }
        return null;
    }

    public boolean isActivityContainer() {
        return container instanceof Activity;
    }

    public Activity getActivity() {
        if (container instanceof Activity) {
            return ((Activity) container);
        } else if (container instanceof Fragment) {
            return ((Fragment) container).getActivity();
        } else if (container instanceof androidx.fragment.app.Fragment) {
            return ((androidx.fragment.app.Fragment) container).getActivity();
        } else {
            throw new IllegalArgumentException("Only [android.app.Activity], [android.app.Fragment] or [android.support.v4.app.Fragment] can be set as camera container.");
        }
    }

    /**
     * Returns the same object as getActivity, so for a fragment that is not attached this is null.
     */
    public Context getContext() {
        if (container instanceof Activity) {
            return ((Activity) container);
        } else if (container instanceof Fragment) {
            return ((Fragment) container).getActivity();
        } else if (container instanceof androidx.fragment.app.Fragment) {
            return ((androidx.fragment.app.Fragment) container).getActivity();
        } else {
            throw new IllegalArgumentException("Only [android.app.Activity], [android.app.Fragment] or [android.support.v4.app.Fragment] can be set as camera container.");
        }
    }

}
