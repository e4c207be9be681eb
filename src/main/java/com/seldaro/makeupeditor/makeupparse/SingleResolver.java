/*
 * Builds one face-lift item from one of two library presets and returns it as the only entry of a
 * ResolveResult, or null when the factory output is missing or failed to parse. The preset is
 * chosen by a flag fixed at construction: the no-argument constructor selects faceLiftConfig, and
 * passing true selects faceLiftRealTimeConfig.
 */
package com.seldaro.makeupeditor.makeupparse;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.FaceLiftPlistData;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataFactory.PlistDataConfig;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataFactory;
import com.seldaro.makeupeditor.plist.base.BaseResolver;
import com.seldaro.makeupeditor.plist.base.ResolveResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.SqlHelper;

/**
 * pliist修容
 */

public class SingleResolver extends BaseResolver<Void, ResolveResult> {

    private static final String TAG = SqlHelper.tagFor(SingleResolver.class, SqlHelper.prefix("Debug_"));
    /**
     * Private and written only by the constructors, so one instance always resolves the same
     * preset.
     */
    private boolean useAlternate = false;

    public SingleResolver() {
        this(false);
    }

    /**
     * true selects the real-time preset in resolve; false selects the standard one.
     */
    public SingleResolver(boolean useAlternate) {
        this.useAlternate = useAlternate;
    }

    public ResolveResult resolve(Void resolveParam) {
        // Both presets must yield FaceLiftPlistData, or the cast fails before isValid runs.
        FaceLiftPlistData faceLift;
        if (useAlternate) {
            // 实时预览
            faceLift = (FaceLiftPlistData) PlistDataFactory.FACTORY.createPlistData(PlistDataConfig.PlistDataPresets.faceLiftRealTimeConfig());
        } else {
            faceLift = (FaceLiftPlistData) PlistDataFactory.FACTORY.createPlistData(PlistDataConfig.PlistDataPresets.faceLiftConfig());
        }
        if (isValid(faceLift)) {
            Debug.info(TAG, "resolve()...success");
            List<PlistDataBase> dataList = new ArrayList<>(1);
            dataList.add(faceLift);

            ResolveResult result = new ResolveResult();
            result.setItems(dataList);
            return result;
        } else {
            Debug.error(TAG, "resolve()...error");
            return null;
        }
    }
}
