// Stand-in for the web container SDK's callback registry (web SDK host, not rebuilt): keeps the app's callbacks; no web container calls them here.
package com.seldaro.mtcpweb.manager;

import com.seldaro.mtcpweb.manager.callback.ShareCallback;
import com.seldaro.mtcpweb.manager.callback.WebActivityLifecycleCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SDKCallbackManager {
    private static final SDKCallbackManager INSTANCE = new SDKCallbackManager();

    private ShareCallback shareCallback;
    private final List<WebActivityLifecycleCallback> lifecycleCallbacks = new CopyOnWriteArrayList<>();

    private SDKCallbackManager() {
    }

    public static SDKCallbackManager getInstance() {
        return INSTANCE;
    }

    public void setShareCallback(ShareCallback callback) {
        shareCallback = callback;
    }

    public void addWebActivityLifecycleCallback(WebActivityLifecycleCallback callback) {
        if (callback != null && !lifecycleCallbacks.contains(callback)) {
            lifecycleCallbacks.add(callback);
        }
    }
}
