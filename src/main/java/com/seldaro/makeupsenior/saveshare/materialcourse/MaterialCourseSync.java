/*
 * Refreshes the material course cache from the server and then reloads the in-memory store. On
 * success, the cache is cleared, and each bean with a picture and an allowed version range is
 * expanded and saved. On failure, the store simply reloads from whatever is already cached, so it
 * keeps the last saved data.
 */
package com.seldaro.makeupsenior.saveshare.materialcourse;

import android.text.TextUtils;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupcore.bean.MaterialCourseAd;
import com.seldaro.makeupcore.net.ProgressCallback;
import com.seldaro.makeupcore.util.VersionInfo;

import java.util.ArrayList;
import java.util.List;

public class MaterialCourseSync {
    public static void syncMaterialCourses() {
        MaterialCourseFetcher fetcher = new MaterialCourseFetcher();
        fetcher.loadMaterialCourses(new ProgressCallback<MaterialCourseBean>() {
            @Override
            public void onException(int code, String method, String msg) {
                super.onException(code, method, msg);
                MaterialCourseStore.getInstance().reload();
            }

            @Override
            public void onParsedList(int sent, ArrayList<MaterialCourseBean> receivers) {
                super.onParsedList(sent, receivers);
                Debug.debug("load material course end");
                // The cache is cleared before filtering, so a null or fully filtered response
                // leaves the table empty.
                MaterialCourseCache.clear();
                if (receivers != null) {
                    Debug.debug("" + receivers.size());
                    for (MaterialCourseBean bean : receivers) {
                        if (TextUtils.isEmpty(bean.getPic())) {
                            continue;
                        }
                        // Beans whose min/max version bounds VersionInfo rejects for this build
                        // are dropped.
                        if (!VersionInfo.isAllowed(bean.getMaxversion(), bean.getMinversion())) {
                            continue;
                        }
                        Debug.debug("" + bean.getId());
                        List<MaterialCourseAd> ads = bean.convertToDBEntity();
                        if (ads != null && ads.size() > 0) {
                            MaterialCourseCache.save(ads);
                        }
                    }
                }
                // Runs on every success path, including a null list, so the store matches the
                // table just written.
                MaterialCourseStore.getInstance().reload();
            }
        });
    }
}
