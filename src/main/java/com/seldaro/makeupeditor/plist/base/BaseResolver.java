/*
 * Shared helpers for resolvers: checks that treat null and parse-failed data the same way, setters
 * that turn an integer percentage into an item alpha, and a watermark loader. The resolvers in
 * makeupparse extend it and call these checks before wrapping items in a ResolveResult.
 */
package com.seldaro.makeupeditor.plist.base;

import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ParamPart;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.WatermarkPart;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.extra.ARWatermark;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.extra.MakeupPartColor;
import com.seldaro.makeupeditor.plist.PlistDataFactory;

//底层解析器
// 根据资源素材文件创建基础化妆元素数据
public abstract class BaseResolver<Param, Result extends ResolveResult> {

    /**
     * path2 serves as the root path; returns null when the factory yields no part, otherwise
     * whatever applyFaceIds returns.
     */
    public ARWatermark loadWatermark(String path, String path2) {
        WatermarkPart watermarkPart = (WatermarkPart) PlistDataFactory.createItem(ARPlistDataType.WATERMARK, path, path2);
        if (watermarkPart == null) {
            return null;
        }
        return watermarkPart.applyFaceIds();
    }

    public boolean isValid(PlistDataBase item) {
        if (item == null) {
            return false;
        }
        if (item.isParseFailed()) {
            return false;
        }
        return true;
    }

    public boolean isValid(MakeupPartColor extra) {
        if (extra == null) {
            return false;
        }
        if (extra.isParseFailed()) {
            return false;
        }
        return true;
    }

    /**
     * No clamping: p is divided by 100, e.g. 15 gives alpha 0.15; an invalid item is left
     * untouched and false is returned.
     */
    public boolean applyValue(ParamPart itemData, int p) {
        if (!isValid(itemData)) {
            return false;
        }
        float alpha = p / 100.0f;
        itemData.setAlpha(alpha);
        return true;
    }

    /**
     * Nothing is modified unless both arguments are valid; then alpha is set and the colour
     * attached.
     */
    public boolean applyValueAndExtra(ParamPart itemData, MakeupPartColor extra, int p) {
        if (!isValid(itemData) || !isValid(extra)) {
            return false;
        }
        float alpha = p / 100.0f;
        itemData.setAlpha(alpha);
        itemData.setExtraInfo(extra);
        return true;
    }

}
