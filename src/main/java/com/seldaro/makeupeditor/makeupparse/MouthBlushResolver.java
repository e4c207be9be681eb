/*
 * Assembles a mouth item and a blusher item from fixed material ids, searching external files
 * before assets for each file. The mouth is found and given its alpha before the blusher search
 * begins; a failure at either stage logs the missing id and returns null. The blusher also needs a
 * separately loaded colour, attached to it as extra info instead of being listed. On success the
 * list holds the mouth, then the blusher.
 */
package com.seldaro.makeupeditor.makeupparse;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.MouthPart;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ParamPart;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.extra.MakeupPartColor;
import com.seldaro.makeupcore.config.ConfigManager;
import com.seldaro.makeupeditor.plist.PlistDataFactory;
import com.seldaro.makeupeditor.plist.base.BaseResolver;
import com.seldaro.makeupeditor.plist.base.ResolveResult;
import com.seldaro.makeupeditor.configuration.MaterialStorage;
import com.seldaro.makeupeditor.configuration.MouthType;
import com.seldaro.makeupeditor.configuration.PartPosition;

import java.util.ArrayList;
import java.util.List;

import unnamed.SqlHelper;

/**
 * 口型和腮红
 */
public class MouthBlushResolver extends BaseResolver<Void, ResolveResult> {

    private static final String TAG = SqlHelper.tagFor(MouthBlushResolver.class, SqlHelper.prefix("Debug_"));

    /**
     * Mouth alpha percentage, fixed at class load: 100 when the config reports isForTester,
     * otherwise 15, which applyValue turns into alpha 0.15.
     */
    private static final int MIN_SCORE = ConfigManager.getConfig().isForTester() ?
            100 : 15;

    private static final MouthType DEFAULT_MOUTH = MouthType.getDefault();

    /**
     * Blusher alpha percentage chosen the same way: 100 for testers, otherwise 8, giving alpha
     * 0.08.
     */
    private static final int BLUSHER_SCORE = ConfigManager.getConfig().isForTester() ?
            100 : 8;


    public ResolveResult resolve(Void resolveParam) {
        MakeupPartColor colour = null;
        ParamPart blusher = null;
        MouthPart mouth = null;

        // EXTERNAL_FILES is tried first, so a copy there wins over the one in ASSETS.
        MaterialStorage[] mTypeArrays = new MaterialStorage[]{MaterialStorage.EXTERNAL_FILES, MaterialStorage.ASSETS};

        for (MaterialStorage materialStorage : mTypeArrays) {
            String mouthPath = materialStorage.appendAbsolutePath(
                    MaterialStorage.Module.DEFAULT,
                    MaterialStorage.Scene.CAMERA,
                    PartPosition.MOUTH,
                    2000053L);
            if (materialStorage.isFileExist(mouthPath)) {
                mouth = PlistDataFactory.createMouth(DEFAULT_MOUTH, mouthPath, materialStorage.getRootPath());
                // An unparsed mouth is dropped so the loop tries the next storage instead of
                // stopping on it.
                if (!isValid(mouth)) {
                    mouth = null;
                }
                if (mouth != null) {
                    break;
                }
            }
        }

        // applyValue rejects a null mouth too, so this one check covers both a mouth found nowhere
        // and one that never parsed.
        if (!applyValue(mouth, MIN_SCORE)) {
            Debug.error(TAG, "resolve()... parseError(material lost),materialId=2000053");

            return null;
        }

        // No break here: each slot fills at most once, so blusher and colour may come from
        // different storages, e.g. blusher from ASSETS and colour from EXTERNAL_FILES.
        for (MaterialStorage materialStorage : mTypeArrays) {
            if (blusher == null) {
                String blusherPath = materialStorage.appendAbsolutePath(
                        MaterialStorage.Module.DEFAULT,
                        MaterialStorage.Scene.CAMERA,
                        PartPosition.BLUSHER,
                        3000007L);
                if (materialStorage.isFileExist(blusherPath)) {
                    blusher = PlistDataFactory.createItem(ARPlistDataType.BLUSHER, blusherPath, materialStorage.getRootPath());
                    if (!isValid(blusher)) {
                        blusher = null;
                    }
                }
            }
            if (colour == null) {
                String blusherColorPath = materialStorage.appendAbsolutePath(
                        MaterialStorage.Module.DEFAULT,
                        MaterialStorage.Scene.CAMERA,
                        PartPosition.BLUSHER_COLOR,
                        10001L);
                if (materialStorage.isFileExist(blusherColorPath)) {
                    colour = PlistDataFactory.loadExtra(blusherColorPath);
                    if (!isValid(colour)) {
                        colour = null;
                    }
                }
            }
        }

        // Both blusher and colour must be valid; either may be the missing one, so both ids are
        // logged.
        if (!applyValueAndExtra(blusher, colour, BLUSHER_SCORE)) {
            Debug.error(TAG, "resolve()... parseError(material lost),partId=[3000007]");
            Debug.error(TAG, "resolve()... parseError(material lost),colorId=[10001]");
            return null;
        }

        // The colour is not listed; it travels inside the blusher as its extra info.
        List<PlistDataBase> dataList = new ArrayList<>();
        dataList.add(mouth);
        dataList.add(blusher);

        Debug.info(TAG, "resolve()...success");

        ResolveResult result = new ResolveResult();
        result.setItems(dataList);

        return result;
    }

}
