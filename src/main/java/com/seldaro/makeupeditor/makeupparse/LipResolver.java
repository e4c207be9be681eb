/*
 * Resolves the removeSpotsConfig preset into a CheckParamPart and, when it parsed, returns it as
 * the lone item of a new ResolveResult. Failure logs an error and returns null. Nothing is stored
 * between calls.
 */
package com.seldaro.makeupeditor.makeupparse;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.CheckParamPart;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataFactory.PlistDataConfig;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataFactory;
import com.seldaro.makeupeditor.plist.base.BaseResolver;
import com.seldaro.makeupeditor.plist.base.ResolveResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.SqlHelper;

/**
 * 去斑
 */
public class LipResolver extends BaseResolver<Void, ResolveResult> {

    private static final String TAG = SqlHelper.tagFor(LipResolver.class, SqlHelper.prefix("Debug_"));

    public ResolveResult resolve(Void resolveParam) {
        ResolveResult resolveResult = null;
        // Only a null result or a CheckParamPart gets past this cast; the preset decides which
        // concrete type the factory returns.
        CheckParamPart flat = (CheckParamPart) PlistDataFactory.FACTORY.createPlistData(PlistDataConfig.PlistDataPresets.removeSpotsConfig());
        if (isValid(flat)) {
            Debug.info(TAG, "resolve()...success");
            // Sized 1 because exactly one item is added.
            List<PlistDataBase> dataList = new ArrayList<>(1);
            dataList.add(flat);

            ResolveResult result = new ResolveResult();
            result.setItems(dataList);
            resolveResult = result;
        } else {
            Debug.error(TAG, "resolve()...error");
        }
        // Null unless isValid passed, so callers must handle a null result.
        return resolveResult;
    }
}
