/*
 * Keeps an in-memory snapshot of the cached course ads in a single shared instance. reload
 * replaces the snapshot from MaterialCourseCache, and findByMakeupId searches it linearly. Until
 * the first reload, the list is empty.
 */
package com.seldaro.makeupsenior.saveshare.materialcourse;

import android.text.TextUtils;

import com.seldaro.makeupcore.bean.MaterialCourseAd;

import java.util.ArrayList;
import java.util.List;

public class MaterialCourseStore {
    private List<MaterialCourseAd> ads = new ArrayList<>();

    private MaterialCourseStore() {
    }

    /**
     * The nested Holder class creates the instance when it is first used, relying on JVM class
     * initialization.
     */
    public static MaterialCourseStore getInstance() {
        return Holder.getInstance();
    }

    /**
     * Returns the first ad whose makeup id matches. It returns null for an empty id, an empty or
     * null snapshot, or no match.
     */
    public MaterialCourseAd findByMakeupId(String makeupId) {
        if (TextUtils.isEmpty(makeupId)) {
            return null;
        }
        if (ads == null || ads.size() == 0) {
            return null;
        }
        for (MaterialCourseAd ad : ads) {
            if (makeupId.equals(ad.getMakeupId())) {
                return ad;
            }
        }
        return null;
    }

    public void reload() {
        // Swaps in the whole list; the null check in findByMakeupId covers a null result here.
        ads = MaterialCourseCache.getAll();
    }

    public static class Holder {
        private final static MaterialCourseStore instance = new MaterialCourseStore();

        public static MaterialCourseStore getInstance() {
            return instance;
        }
    }
}
