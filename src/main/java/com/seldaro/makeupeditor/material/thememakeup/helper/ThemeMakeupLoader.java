/*
 * Parses the bundled "theme_makeup/makeup.json" asset into category beans, passes them to
 * ThemeMakeupCategorySyncer.saveCategoryList, then records in ThemeMakeupPrefs that this was done
 * so later calls return at once. It also builds the asset path for a bundled thumbnail from an id.
 */
package com.seldaro.makeupeditor.material.thememakeup.helper;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.storage.IOUtil;
import com.seldaro.makeupcore.util.JsonUtils;
import com.seldaro.makeupeditor.material.thememakeup.api.ThemeMakeupCategoryBean;
import com.seldaro.makeupeditor.material.thememakeup.api.ThemeMakeupCategorySyncer;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ThemeMakeupLoader {

    /**
     * True only while a parse is running inside loadMakeup; reset in the finally block.
     */
    private static volatile boolean loading = false;

    public static String getThumbnailPath(final String concreteId) {
        return "theme_makeup/thumbnails/asia/" + concreteId + ".jpg";
    }

    public static boolean isLocalParsed() {
        return ThemeMakeupPrefs.isLocalParsed();
    }

    // Parses the bundled makeup list once and stores it
    public static void loadMakeup() {
        // The class lock lets one caller parse at a time; a caller that waited here then finds the
        // persisted flag set and returns without reading the asset again.
        synchronized (ThemeMakeupLoader.class) {
            if (isLocalParsed() || loading) {
                return;
            }
            loading = true;
            InputStream in = null;
            try {
                in = IOUtil.openAsset(BaseApplication.getContext(), "theme_makeup/makeup.json");
                String jsonData = IOUtil.readString(in);

                List<ThemeMakeupCategoryBean> categories = JsonUtils.parseList(jsonData, ThemeMakeupCategoryBean.class);

                ThemeMakeupCategorySyncer.saveCategoryList(categories);

                // The flag is written only after the list was saved; an IOException skips it, so
                // the next call tries the whole parse again.
                ThemeMakeupPrefs.setLocalParsed(true);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IOUtil.closeQuietly((Closeable) in);
                // Runs on success and on failure alike, so the stream is closed and loading never
                // stays true.
                loading = false;
            }
        }
    }
}
