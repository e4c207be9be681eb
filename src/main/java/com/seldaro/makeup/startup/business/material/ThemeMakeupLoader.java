/*
 * Fetches online makeup material groups and hands each parsed response to the syncer classes for
 * storage. The groups are selfie materials, single-type AR categories, normal theme makeup
 * categories, and the AR and influencer special categories. loadAllAsync runs on an executor: it
 * parses local materials, loads the built-in theme makeup through the helper-package class of the
 * same simple name, then calls checkAndLoadMissing. checkAndLoadMissing requests only the groups
 * whose success flag in ThemeMakeupPrefs is unset. loadAllCategories requests every group
 * regardless of flags. Category save callbacks take a syncer lock and drop the response while
 * DownloadTaskRegistry has tasks for that type.
 */
package com.seldaro.makeup.startup.business.material;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.net.NetworkUtil;
import com.seldaro.makeup.app.MainApplication;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.net.APIException;
import com.seldaro.makeupcore.net.ApiResponseHandler;
import com.evririo.BaseResponse;
import com.seldaro.makeupcore.net.ProgressCallback;
import com.seldaro.makeupcore.util.ExecutorUtil;
import com.seldaro.makeupeditor.material.download.DownloadTaskRegistry;
import com.seldaro.makeupeditor.material.download.MakeupMaterialFetcher;
import com.seldaro.makeupeditor.material.local.part.LocalMaterialParseUtil;
import com.seldaro.makeupeditor.material.thememakeup.api.MakeupMaterialBean;
import com.seldaro.makeupeditor.material.thememakeup.api.MakeupMaterialRequest;
import com.seldaro.makeupeditor.material.thememakeup.api.MakeupMaterialSyncer;
import com.seldaro.makeupeditor.material.thememakeup.api.ThemeMakeupCategoryApi;
import com.seldaro.makeupeditor.material.thememakeup.api.ThemeMakeupCategorySyncer;
import com.seldaro.makeupeditor.material.thememakeup.api.ThemeMakeupCategoryWrapperBean;
import com.seldaro.makeupeditor.material.thememakeup.helper.RegionUtils;
import com.seldaro.makeupeditor.material.thememakeup.helper.ThemeMakeupPreloader;
import com.seldaro.makeupeditor.material.thememakeup.helper.ThemeMakeupPrefs;
import com.seldaro.makeupselfie.camera.ar.model.ArCategory;

import java.util.ArrayList;
import java.util.List;

public class ThemeMakeupLoader {

    private static final String TAG = "Debug_" + ThemeMakeupLoader.class.getSimpleName();

    // 内置主题妆尚未解析完成或无网络时返回 true
    private boolean isNetworkUnavailable() {
        // Refers to the helper-package ThemeMakeupLoader, a different class with the same simple
        // name, hence the full name.
        if (!com.seldaro.makeupeditor.material.thememakeup.helper.ThemeMakeupLoader.isLocalParsed()) {
            Debug.warning(TAG, "inner theme makeup is parsing...loadOnlineThemeMakeup wait");
            return true;
        }
        if (!NetworkUtil.isNetworkAvailable(MainApplication.getApplication())) {
            Debug.warning(TAG, "loadOnlineThemeMakeup...net connection error");
            return true;
        }
        return false;
    }

    /**
     * Makes no network check of its own, so callers decide whether to call it; the parsed list
     * goes to MakeupMaterialSyncer without taking any lock.
     */
    private void loadArSingleItem(final int categoryType) {
        new MakeupMaterialRequest().loadSingleMaterial(categoryType, new ProgressCallback<MakeupMaterialBean>() {
            @Override
            public void onParsedList(int statusCode, ArrayList<MakeupMaterialBean> parseData) {
                super.onParsedList(statusCode, parseData);
                MakeupMaterialSyncer.updateMaterialsOfType(categoryType, parseData);
            }

            @Override
            public void onExceptionReceived(APIException exception) {
                super.onExceptionReceived(exception);
                Debug.error(getTag(), "requestArSingleItem,onException()..." + exception);
            }
        });
    }

    private void loadSpecialThemeMakeup(final ThemeMakeupCategory.Type type) {
        // Only INFLUENCER is region-checked and has its concretes preloaded. An INFLUENCER request
        // outside the US or Canada returns without calling the API, while AR always goes through.
        final boolean needSync = (type == ThemeMakeupCategory.Type.INFLUENCER);
        if (needSync && !RegionUtils.isUsOrCanada()) {
            Debug.warning(TAG, "requestSpecialThemeMakeup...[" + type + "] return");
            return;
        }

        ProgressCallback<ThemeMakeupCategoryWrapperBean> specialResponse = new ProgressCallback<ThemeMakeupCategoryWrapperBean>() {
            @Override
            public void onParsed(int statusCode, ThemeMakeupCategoryWrapperBean parseData) {
                super.onParsed(statusCode, parseData);

                synchronized (ThemeMakeupCategorySyncer.typeLock) {
                    // While downloads for this type are registered, the fresh response is dropped,
                    // so saved categories are not replaced mid-download.
                    if (DownloadTaskRegistry.getInstance().hasTasks(type)) {
                        return;
                    }
                    // The returned list is what gets preloaded for INFLUENCER, so preloading
                    // covers exactly the categories just saved.
                    List<ThemeMakeupCategory> categoryList = ThemeMakeupCategorySyncer.saveCategoriesByType(type, parseData);
                    if (needSync) {
                        for (ThemeMakeupCategory category : categoryList) {
                            ThemeMakeupPreloader.preloadConcretes(category.getConcreteList());
                        }
                    }
                }
            }

            @Override
            public void onExceptionReceived(APIException exception) {
                super.onExceptionReceived(exception);
                Debug.error(getTag(), "requestSpecialThemeMakeup:" + type + ",onException()..." + exception);
            }
        };

        new ThemeMakeupCategoryApi().getSpecialMakeups(type.getValue(), specialResponse);
    }

    public static String getTag() {
        return TAG;
    }

    private void loadThemeMakeup() {
        if (isNetworkUnavailable()) return;

        ProgressCallback<ThemeMakeupCategoryWrapperBean> themeMakeupResponse = new ProgressCallback<ThemeMakeupCategoryWrapperBean>() {
            @Override
            public void onParsed(int statusCode, ThemeMakeupCategoryWrapperBean parseData) {
                super.onParsed(statusCode, parseData);

                // Uses categoryLock, not the typeLock taken for special categories, so normal and
                // special saves do not block each other.
                synchronized (ThemeMakeupCategorySyncer.categoryLock) {
                    if (DownloadTaskRegistry.getInstance().hasTasks(ThemeMakeupCategory.Type.NORMAL)) {
                        return;
                    }
                    ThemeMakeupCategorySyncer.saveNormalCategories(parseData);
                    // Preloading runs inside the lock after the save, so it sees the newly saved
                    // normal categories.
                    ThemeMakeupPreloader.preload();

                }
            }

            @Override
            public void onExceptionReceived(APIException exception) {
                super.onExceptionReceived(exception);
                Debug.error(getTag(), "requestThemeMakeup,onException()..." + exception);
            }
        };

        new ThemeMakeupCategoryApi().getMakeupBags(themeMakeupResponse);
    }

    public void loadAllAsync() {
        // The order matters: isNetworkUnavailable returns true until the helper class reports
        // local parsing done, so the built-in load runs before checkAndLoadMissing issues its
        // requests.
        ExecutorUtil.execute3(new Runnable() {
            @Override
            public void run() {
                LocalMaterialParseUtil.parseIfNeeded();
                com.seldaro.makeupeditor.material.thememakeup.helper.ThemeMakeupLoader.loadMakeup();
                checkAndLoadMissing();
            }
        });
    }

    private void loadSelfieMaterial() {
        if (isNetworkUnavailable()) return;

        MakeupMaterialRequest makeupMaterialRequest = new MakeupMaterialRequest();
        ApiResponseHandler<BaseResponse<List<MakeupMaterialBean>>> baseResponse = new ApiResponseHandler<BaseResponse<List<MakeupMaterialBean>>>() {
            @Override
            public void onSuccess(int statusCode, BaseResponse<List<MakeupMaterialBean>> response) {
                super.onSuccess(statusCode, response);
                // Updated under the fetcher's shared LOCK, so it does not interleave with other
                // code that takes the same lock.
                synchronized (MakeupMaterialFetcher.LOCK) {
                    MakeupMaterialSyncer.updateSelfieMaterials(response.getData());
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                Debug.error(getTag(), "onAPIError()... code = [" + code + "], msg = [" + msg + "]");
            }

            @Override
            public void onApiException(APIException exception) {
                super.onApiException(exception);
                Debug.error(getTag(), "requestSelfieMaterial,onException()..." + exception);
            }
        };

        makeupMaterialRequest.loadSelfieMaterials(baseResponse);
    }

    public void checkAndLoadMissing() {
        // Called every time, before any success flag is checked.
        MakeupMaterialFetcher.getInstance().requestMaterials();

        // 1. 补全自拍素材
        if (!ThemeMakeupPrefs.isSelfieMaterialSuccess()) {
            Debug.info(TAG, "getRequestSelfieMaterialSuccess=false...requestSelfieMaterial");
            loadSelfieMaterial();
        }

        // 2. 补全AR素材
        ArCategory[] arCategories = ArCategory.values();
        for (int i = 0, arLen = arCategories.length; i < arLen; i++) {
            ArCategory arCategory = arCategories[i];
            // Only single-type AR categories get their own request, and only those whose success
            // flag for their type is unset.
            if (arCategory.isSingleType()) {
                int arType = arCategory.getType();
                if (!ThemeMakeupPrefs.isArCategorySuccess(arType)) {
                    loadArSingleItem(arType);
                }
            }
        }

        // 3. 补全主题妆分类
        if (!ThemeMakeupPrefs.isCategorySuccess()) {
            Debug.info(TAG, "getRequestCategorySuccess=false...requestThemeMakeup");
            loadThemeMakeup();
        }

        // 4. 补全特殊分类妆容
        ThemeMakeupCategory.Type[] types = ThemeMakeupCategory.Type.values();
        for (int i = 0; i < types.length; i++) {
            ThemeMakeupCategory.Type type = types[i];
            // Only AR and INFLUENCER are handled; NORMAL and any other value fall out of the
            // switch, since normal categories come from loadThemeMakeup.
            switch (type) {
                case AR:
                case INFLUENCER:
                    if (!ThemeMakeupPrefs.isSpecialCategorySuccess(type.getValue())) {
                        Debug.info(TAG, "getRequestSpecialCategorySuccess=false...requestSpecialThemeMakeup:" + type);
                        loadSpecialThemeMakeup(type);
                    }
                    break;
            }
        }
    }

    /**
     * Unlike checkAndLoadMissing, this ignores every success flag and skips requestMaterials. Each
     * of the four loaders makes its own network check.
     */
    public void loadAllCategories() {
        // 加载自拍素材
        loadSelfieMaterial();
        // 加载AR素材
        loadArCategories();
        // 加载主题妆分类
        loadThemeMakeup();
        // 加载特殊分类妆容
        loadSpecialCategories();
    }

    private void loadArCategories() {
        // Checked once for the whole loop, so either every single-type AR request goes out or none
        // does.
        if (isNetworkUnavailable()) return;

        ArCategory[] arCategories = ArCategory.values();
        for (int i = 0, arLen = arCategories.length; i < arLen; i++) {
            ArCategory arCategory = arCategories[i];
            if (arCategory.isSingleType()) {
                int arType = arCategory.getType();
                loadArSingleItem(arType);
            }
        }
    }

    private void loadSpecialCategories() {
        if (isNetworkUnavailable()) return;

        ThemeMakeupCategory.Type[] types = ThemeMakeupCategory.Type.values();
        for (int i = 0; i < types.length; i++) {
            ThemeMakeupCategory.Type type = types[i];
            switch (type) {
                case AR:
                case INFLUENCER:
                    loadSpecialThemeMakeup(type);
                    break;
            }
        }
    }

}
