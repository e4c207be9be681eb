/*
 * Creates the eraser start and eraser end items from two library presets and returns both, start
 * first, in one ResolveResult. Both items are built before either is checked, and the outcome is
 * all or nothing: if either is null or failed to parse, an error is logged and null is returned
 * instead of a partial result.
 */
package com.seldaro.makeupeditor.makeupparse;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataFactory.PlistDataConfig;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataFactory;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.SimplePlistData;
import com.seldaro.makeupeditor.plist.base.BaseResolver;
import com.seldaro.makeupeditor.plist.base.ResolveResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.SqlHelper;

//橡皮擦
public class PairResolver extends BaseResolver<Void, ResolveResult> {
    private static final String TAG = SqlHelper.tagFor(PairResolver.class, SqlHelper.prefix("Debug_"));

    public ResolveResult resolve(Void resolveParam) {
        ResolveResult resolveResult = null;
        PlistDataFactory plistDataFactory = PlistDataFactory.FACTORY;
        SimplePlistData eraserStart = (SimplePlistData) plistDataFactory.createPlistData(PlistDataConfig.PlistDataPresets.eraserStartConfig());
        SimplePlistData eraserEnd = (SimplePlistData) plistDataFactory.createPlistData(PlistDataConfig.PlistDataPresets.eraserEndConfig());
        // && short-circuits, so eraserEnd is checked only after eraserStart passes.
        if (isValid(eraserStart) && isValid(eraserEnd)) {
            Debug.info(TAG, "resolve()...success");
            // Exactly two entries: index 0 is the start item, index 1 the end item.
            List<PlistDataBase> dataList = new ArrayList<>(2);
            dataList.add(eraserStart);
            dataList.add(eraserEnd);

            ResolveResult result = new ResolveResult();
            result.setItems(dataList);
            resolveResult = result;
        } else {
            Debug.error(TAG, "resolve()...error");
        }
        return resolveResult;
    }
}
