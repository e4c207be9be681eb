/*
 * Static entry points into the material center. Two intent builders open MaterialCenterActivity
 * with either a center extra or a detail extra, and two starters open the center or the manager
 * for a result from a fragment. Three analytics helpers send a single-parameter event through
 * CompositeTracker.
 */
package com.seldaro.makeupmaterialcenter;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.seldaro.makeupcore.analytics.CompositeTracker;
import com.seldaro.makeupcore.modular.extra.MaterialCenterExtra;
import com.seldaro.makeupcore.modular.extra.MaterialDetailExtra;
import com.seldaro.makeupcore.modular.extra.MaterialManageExtra;
import com.seldaro.makeupmaterialcenter.center.MaterialCenterActivity;
import com.seldaro.makeupmaterialcenter.manager.MaterialManagerActivity;

import java.util.HashMap;

/**
 * Entry points of the material center module that MaterialCenterRouter finds by name.
 */
public class ModuleInterface {

    public static Intent getCenterIntent(Activity activity, MaterialCenterExtra extra) {
        Intent intent = new Intent(activity, MaterialCenterActivity.class);
        // The key is the extra's simple class name, the same key that
        // MaterialCenterActivity.onCreate reads.
        intent.putExtra(MaterialCenterExtra.class.getSimpleName(), extra);
        return intent;
    }

    /** The center opened straight on one category's page. */
    public static Intent getDetailIntent(Activity activity, MaterialDetailExtra extra) {
        Intent intent = new Intent(activity, MaterialCenterActivity.class);
        // MaterialCenterActivity sees this extra and shows the category's detail page at once.
        intent.putExtra(MaterialDetailExtra.class.getSimpleName(), extra);
        return intent;
    }

    public static void startCenterActivityForResult(Fragment fragment, MaterialCenterExtra extra, int requestCode) {
        // Builds the intent from the fragment's activity and starts it through the fragment, so
        // the result returns to that fragment.
        fragment.startActivityForResult(getCenterIntent(fragment.getActivity(), extra), requestCode);
    }

    public static void startManagerActivityForResult(Fragment fragment, MaterialManageExtra extra, int requestCode) {
        MaterialManagerActivity.startFromFragment(fragment, extra, requestCode);
    }

    public static void logConcreteStartDownloadFromCamera() {
        // Sends material_download_start with from set to camera.
        logDownloadFrom("camera");
    }

    public static void logConcreteStartDownloadFromBeauty() {
        logDownloadFrom("beauty");
    }

    public static void logDetailEnterFromScheme(long categoryId) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("category", String.valueOf(categoryId));
        // The category id is sent as its decimal string.
        CompositeTracker.getInstance().logEvent("material_detail_enter_scheme", params);
    }

    private static void logDownloadFrom(String from) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("from", from);
        CompositeTracker.getInstance().logEvent("material_download_start", params);
    }
}
