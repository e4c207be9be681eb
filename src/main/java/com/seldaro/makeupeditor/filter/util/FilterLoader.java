/*
 * Imports the bundled makeup_filter/filter.json asset into the filter repository once, and builds
 * asset paths and localized names keyed by filter id. loadFilters is skipped while a parsed flag
 * in FilterPrefs is set or another load is running; otherwise it reads and parses the JSON, stamps
 * each filter with an ascending insert order, saves them all and only then sets the parsed flag.
 */
package com.seldaro.makeupeditor.filter.util;

import android.content.Context;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.storage.IOUtil;
import com.seldaro.makeupcore.bean.MakeupFilter;
import com.seldaro.makeupcore.util.JsonUtils;
import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupeditor.state.database.MakeupFilterRepository;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import unnamed.SqlHelper;

public class FilterLoader {

    /**
     * Blocks a second call from entering while one is running; cleared in the finally block so a
     * failed load can be retried.
     */
    private static boolean isLoading = false;

    public static String getLocalizedName(Context context, String filterId) {
        if(null == context) {
            return null;
        }
        // The resource name is built by SqlHelper.withPrefix from "filter_" and the id;
        // getIdentifier returns 0 when no such string exists, which yields null.
        int nameResId = context.getResources().getIdentifier(SqlHelper.withPrefix("filter_", filterId), "string", context.getPackageName());
        return (0 != nameResId) ? context.getString(nameResId) : null;
    }

    public static String getThumbnailPath(String filterId) {
        return SqlHelper.wrap("makeup_filter/thumbnails/asia/", filterId, ".jpg");
    }

    public static boolean isLocalDataParsed() {
        return FilterPrefs.isLocalDataParsed();
    }

    public static String getConfigPath(String filterId) {
        return SqlHelper.wrap("makeup_filter/config/", filterId, "/filterConfig.plist");
    }

    public static void loadFilters() {
        // The persisted flag makes the import happen once until it is cleared; the static flag
        // only covers a load already in progress.
        if (isLocalDataParsed() || isLoading) {
            return;
        }
        isLoading = true;

        InputStream is = null;
        try {
            is = IOUtil.openAsset(BaseApplication.getApplication(), "makeup_filter/filter.json");
            String jsonString = IOUtil.readString(is);
            ArrayList<MakeupFilter> makeupFilters = JsonUtils.parseList(jsonString, MakeupFilter.class);

            // 按文件顺序设置递增的插入顺序
            long nextOrder = System.currentTimeMillis();
            if (!ListUtils.isNullOrEmpty(makeupFilters)) {
                int size = makeupFilters.size();
                for (int i = 0; i < size; ++i) {
                    // Starting from the current time T, three filters get T, T+1 and T+2, so
                    // sorting by insert order keeps file order.
                    makeupFilters.get(i).setInsertOrder(nextOrder);
                    nextOrder++;
                }
            }

            MakeupFilterRepository.saveAll(makeupFilters);
            // Set only after saveAll returns, so an IOException while reading leaves the flag
            // false and the next call tries again.
            FilterPrefs.setLocalDataParsed(true);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeQuietly(is);
            // Reset in every outcome so a thrown exception does not leave later loads blocked.
            isLoading = false;
        }
    }
}
