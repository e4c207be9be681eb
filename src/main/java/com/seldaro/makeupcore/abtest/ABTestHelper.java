/*
 * Wraps the shared A/B testing manager, always passing the application context, so callers can
 * refresh or clear the stored codes, test single flags, and turn the stored JSON into a
 * comma-separated list of codes. reset clears the stored codes before refreshing, so the refresh
 * starts from an empty store.
 */
package com.seldaro.makeupcore.abtest;

import android.text.TextUtils;

import com.seldaro.library.abtesting.ABTestingManager;
import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeupcore.bean.AbCodeBean;
import com.seldaro.makeupcore.net.ApiManager;

import java.util.List;

public class ABTestHelper {
    public static void refresh() {
        ABTestingManager.refresh(BaseApplication.getApplication(), false);
    }

    private static boolean isFlagEnabled(int flag) {
        return ABTestingManager.isInABTesting(BaseApplication.getApplication(), flag);
    }

    public static String getAbJson() {
        return ABTestingManager.getABTestingCodes(BaseApplication.getApplication());
    }

    /**
     * Returns null when nothing is stored, an empty string when the JSON has no ab_codes, and
     * otherwise the codes joined by commas with no trailing comma; for codes 101 and 202 the
     * result is "101,202".
     */
    public static String getAbCodeList() {
        String sab = ABTestHelper.getAbJson();
        if (TextUtils.isEmpty(sab)) {
            return null;
        }
        AbCodeBean ab_code = ApiManager.getInstance()
                .getService()
                .fromJson(sab, AbCodeBean.class);
        // A JSON body without ab_codes leaves this list null; that is treated as an empty list.
        List<AbCodeBean.AbCodesBean> list = ab_code.getAb_codes();
        if (list == null) {
            return "";
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            code.append(list.get(i).getCode());
            if (i < list.size() - 1)
                code.append(",");
        }
        return code.toString();
    }

    public static void reset() {
        clearCache();
        refresh();
    }


    /**
     * True only when flag 2931 is set; with 2930 alone, or neither flag, the result is false.
     */
    public static boolean isFeatureEnabled() {
        if (isFlagEnabled(2931))
            return true;
        if (isFlagEnabled(2930))
            return false;
        return false;
    }


    /**
     * True only when 3172 is set and 3171 is not; 3171 is checked first, so it wins when both are
     * set.
     */
    public static boolean isAltGroup() {
        if (isFlagEnabled(3171))
            return false;
        if (isFlagEnabled(3172))
            return true;
        return false;
    }


    private static void clearCache() {
        ABTestingManager.clearABTestingCodes(BaseApplication.getApplication());
    }
}
