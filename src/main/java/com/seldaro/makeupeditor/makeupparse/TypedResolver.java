/*
 * Creates the item for the library's halfFaceConfig preset and, if it exists and parsed, returns
 * it as the single entry of a new ResolveResult. Otherwise an error is logged and null is
 * returned. Each call builds a fresh item.
 */
package com.seldaro.makeupeditor.makeupparse;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataFactory.PlistDataConfig;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataFactory;
import com.seldaro.makeupeditor.plist.base.BaseResolver;
import com.seldaro.makeupeditor.plist.base.ResolveResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.SqlHelper;

/**
 * 瘦脸
 */

public class TypedResolver extends BaseResolver<Void, ResolveResult> {

    private static final String TAG = SqlHelper.tagFor(TypedResolver.class, SqlHelper.prefix("Debug_"));

    public ResolveResult resolve(Void resolveParam) {
        ResolveResult resolveResult = null;
        // No cast is applied, so any PlistDataBase subtype the preset yields is accepted once it
        // parses.
        PlistDataBase halfFace = PlistDataFactory.FACTORY.createPlistData(PlistDataConfig.PlistDataPresets.halfFaceConfig());
        if (isValid(halfFace)) {
            Debug.info(TAG, "resolve()...success");
            List<PlistDataBase> dataList = new ArrayList<>(1);
            dataList.add(halfFace);

            ResolveResult result = new ResolveResult();
            result.setItems(dataList);
            resolveResult = result;
        } else {
            Debug.error(TAG, "resolve()...error");
        }
        return resolveResult;
    }
}
