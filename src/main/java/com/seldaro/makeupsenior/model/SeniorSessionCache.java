/*
 * Clears the bitmap cache and the face point store together when an editing session ends.
 */
package com.seldaro.makeupsenior.model;

import com.seldaro.makeupeditor.facepoint.FacePointStore;

/**
 * What one editing session keeps beside the activity (pictures for the hair colour screen, the
 * edited face points); cleared when the editor closes.
 */
public class SeniorSessionCache {
    private static final SeniorSessionCache INSTANCE = new SeniorSessionCache();

    public static SeniorSessionCache getInstance() {
        return INSTANCE;
    }

    /**
     * Both caches are singletons, so this empties them for every screen that uses them.
     */
    public void clear() {
        BitmapCache.getInstance().clear();
        FacePointStore.getInstance().clearCache();
    }
}
