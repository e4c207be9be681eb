/*
 * Editor-side wrapper over the library's plist factory, reached by its fully qualified name since
 * this class has the same simple name. Each item path builds a PlistDataConfig from a data type,
 * an optional mouth type, a file path and a root path, then casts the library result to the
 * caller's type. createItem always sends a null mouth type, createMouth sends the one from the
 * editor's MouthType, and loadExtra bypasses the config entirely.
 */
package com.seldaro.makeupeditor.plist;

import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ParamPart;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.MouthPart;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataFactory.PlistDataConfig;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.extra.MakeupPartColor;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.subtype.ARMouthType;
import com.seldaro.makeupeditor.configuration.MouthType;

//plist解析工厂
public final class PlistDataFactory {

    /**
     * Sole instance; the private constructor prevents others, and the static helpers use it to
     * reach the private create.
     */
    public static final PlistDataFactory INSTANCE = new PlistDataFactory();

    private PlistDataFactory() {
    }

//加载带色彩的部位item
    public static final MakeupPartColor loadExtra(String path) {
        // Colour data goes through createExtraData, not createPlistData, so no type or mouth type
        // is involved.
        MakeupPartColor extra = com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataFactory.FACTORY.createExtraData(path);

        return extra;
    }

//创建
    private final <T extends ParamPart> T create(
            ARPlistDataType arPlistDataType, ARMouthType arMouthType,
            String path, String rootPath) {

        PlistDataConfig config = (new PlistDataConfig.PlistDataConfigBuilder())
                .setType(arPlistDataType)
                .setMouthType(arMouthType)
                .setPath(path)
                .setBasePath(rootPath)
                .build();

        // The cast is checked only against ParamPart, the erasure of T; a wrong ParamPart subtype
        // fails later at the caller's own cast, as in createMouth.
        return (T) com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataFactory.FACTORY.createPlistData(config);
    }

    public static final ParamPart createItem(ARPlistDataType arPlistDataType, String path, String rootPath) {
        // Mask 2 makes createWithDefaults clear the mouth type, so items made here never carry
        // one.
        return createWithDefaults(INSTANCE, arPlistDataType, null, path, rootPath, 2, null);
    }

//创建口型
    // 创建口型部位
    public static final MouthPart createMouth(MouthType mouth, String path, String rootPath) {
        // mouth must be non-null, since its ARMouthType is read before the config is built.
        return (MouthPart) INSTANCE.create(ARPlistDataType.MOUTH, mouth.getARMouthType(), path, rootPath);
    }

    // 默认参数入口：mask 的第 2 位表示 arMouthType 使用默认值 null
    public static ParamPart createWithDefaults(PlistDataFactory plistDataFactory,
                                               ARPlistDataType arPlistDataType,
                                               ARMouthType arMouthType,
                                               String path, String rootPath, int mask, Object ignored){
        // Only bit 2 of mask is read; the last argument is ignored.
        if ((mask & 2) != 0) {
            // Mask 3 gives 3 & 2 = 2 and clears the type; mask 1 gives 0 and keeps the caller's
            // type.
            arMouthType = null;
        }
        return plistDataFactory.create(arPlistDataType, arMouthType, path, rootPath);
    }
}
