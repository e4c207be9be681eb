/*
 * Produces the hair-daub item from the library's hairDaubConfig preset and returns it as the
 * single element of a ResolveResult. The item is created and validated again on every call, and
 * nothing is cached between calls. An absent or unparsed item leads to an error log and a null
 * return.
 */
package com.seldaro.makeupeditor.makeupparse;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.HairDaubPart;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataFactory.PlistDataConfig;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataFactory;
import com.seldaro.makeupeditor.plist.base.BaseResolver;
import com.seldaro.makeupeditor.plist.base.ResolveResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.SqlHelper;

/**
 * 发际线
 */

public class HeadResolver extends BaseResolver<Void, ResolveResult> {

    private static final String TAG = SqlHelper.tagFor(HeadResolver.class, SqlHelper.prefix("Debug_"));

    public ResolveResult resolve(Void resolveParam) {
        ResolveResult resolveResult = null;
        // The cast to HairDaubPart runs before validation; null passes through it and is rejected
        // by isValid below.
        HairDaubPart daub = (HairDaubPart) PlistDataFactory.FACTORY.createPlistData(PlistDataConfig.PlistDataPresets.hairDaubConfig());

        if (isValid(daub)) {
            Debug.info(TAG, "resolve()...success");
            List<PlistDataBase> dataList = new ArrayList<>(1);
            dataList.add(daub);

            ResolveResult result = new ResolveResult();
            result.setItems(dataList);
            resolveResult = result;
        } else {
            Debug.error(TAG, "resolve()...error");
        }
        // Stays null on the error path, so any non-null return is the populated result.
        return resolveResult;
    }
}
