/*
 * Holds the integer codes that identify parameter controls: a small type table and a large flag
 * table. Both are public static final int fields inside nested holder classes, not Java enums.
 * Because they are compile-time constants, Java inlines them into every caller, so changing a
 * value here requires recompiling the code that uses it. Comparisons against the results of
 * getParamType and getParamFlag only work while these numbers match the ints those native calls
 * return.
 */
package com.seldaro.mtlab.arkernelinterface.core.ParamControl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Serves only as a namespace: every member is static, so callers write
 * ARKernelParamType.ParamTypeEnum.kParamType_Slider and so on without creating an instance.
 */
public class ARKernelParamType {

    /**
     * With SOURCE retention the compiler discards this element-less marker. It never reaches the
     * class file, so runtime reflection cannot see it and only source-level tools can.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConstantEnum {
    }

    /**
     * 参数类型
     */
    public static class ParamTypeEnum {

        /**
         * Type codes run from 0 to 12 without gaps, and 0 is the none case. Any int outside that
         * range has no name here.
         */
        public static final int kParamType_None = 0;
        /**
         * Subclasses with matching names exist for Slider (1), Check (2), String (3), Color (4)
         * and Value (9). This class itself holds no mapping from codes to those classes.
         */
        public static final int kParamType_Slider = 1;
        public static final int kParamType_Check = 2;
        public static final int kParamType_String = 3;
        public static final int kParamType_Color = 4;
        public static final int kParamType_ComboBox = 5;
        public static final int kParamType_DoubleComboBox = 6;
        public static final int kParamType_Path = 7;
        public static final int kParamType_Vector = 8;
        public static final int kParamType_Value = 9;
        public static final int kParamType_3DA = 10;
        public static final int kParamType_Slider2 = 11;
        public static final int kParamType_Number = 12;
    }


    /**
     * Same shape as ConstantEnum: a marker with no elements that is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConstantEnum_2 {
    }

    /**
     * 参数标识 ， ParamFlag and ParamType is pair , not one to one
     */
    public static class ParamFlagEnum {

        /**
         * Zero is the none flag and equals kParamType_None, so a 0 on its own does not show which
         * table it belongs to. The non-zero flags fall into blocks by leading hex digit: 0x01xxx,
         * 0x02xxx, 0x03xxx, 0x04xxx, plus a single 0x09xxx entry. Each name must keep a value no
         * other name here uses, or the two would be indistinguishable.
         */
        public static final int kParamFlag_None = 0x00000;

        /**
         * From 0x01001 each line adds one, up to 0x01037. For example, FaceTrans is 0x01001 + 1 =
         * 0x01002, and MouthBreadth closes the 0x0101x run at 0x01020.
         */
        public static final int kParamFlag_EyeTrans = 0x01001;
        public static final int kParamFlag_FaceTrans = 0x01002;
        public static final int kParamFlag_JawTrans = 0x01003;
        public static final int kParamFlag_ScaleAlaNasi = 0x01004;
        public static final int kParamFlag_MouthTrans = 0x01005;
        public static final int kParamFlag_BrightEye = 0x01006;
        public static final int kParamFlag_Realtime_Slim = 0x01007;
        public static final int kParamFlag_Realtime_Shrink_Head = 0x01008;
        public static final int kParamFlag_Realtime_Lengthen = 0x01009;

        public static final int kParamFlag_StaticOpacity = 0x0100A;
        public static final int kParamFlag_Black_Eye = 0x0100B;
        public static final int kParamFlag_Black_Spot = 0x0100C;
        public static final int kParamFlag_Eye_Distance = 0x0100D;
        public static final int kParamFlag_Eye_Corner = 0x0100E;
        public static final int kParamFlag_Nose_Longer = 0x0100F;

        public static final int kParamFlag_Face_Whittle = 0x01010;
        public static final int kParamFlag_Face_Smaller = 0x01011;
        public static final int kParamFlag_Face_Forehead = 0x01012;
        public static final int kParamFlag_Teeth_White = 0x01013;
        public static final int kParamFlag_Teeth_Long_Leg = 0x01014;
        public static final int kParamFlag_Compre_EyeBrow = 0x01015;
        public static final int kParamFlag_Wocan = 0x01016;
        public static final int kParamFlag_LipStick = 0x01017;
        public static final int kParamFlag_Cheek_Color = 0x01018;
        public static final int kParamFlag_EyeBrow = 0x01019;
        public static final int kParamFlag_EyeLiner = 0x0101A;
        public static final int kParamFlag_EyeLash = 0x0101B;
        public static final int kParamFlag_Bronzers = 0x0101C;
        public static final int kParamFlag_Narrow_Face = 0x0101D;
        public static final int kParamFlag_EyePupil = 0x0101E;
        public static final int kParamFlag_EyeShadow = 0x0101F;
        public static final int kParamFlag_MouthBreadth = 0x01020;

        public static final int kParamFlag_UpperLip = 0x01021;
        public static final int kParamFlag_LowerLip = 0x01022;
        public static final int kParamFlag_ShrinkNose = 0x01023;
        public static final int kParamFlag_LipStick_TeethWhiten = 0x01024;
        public static final int kParamFlag_MakeupPartAlpha = 0x01025;
        public static final int kParamFlag_StrokeRange = 0x01026;
        public static final int kParamFlag_CommonFilterSlider = 0x01027;
        public static final int kParamFlag_FilterOpacity = 0x01028;
        public static final int kParamFlag_MeimojiPart_Smooth = 0x01029;
        public static final int kParamFlag_MeimojiPart_Metallic = 0x0102A;
        public static final int kParamFlag_MeimojiPart_X = 0x0102B;
        public static final int kParamFlag_MeimojiPart_Y = 0x0102C;
        public static final int kParamFlag_MeimojiPart_Z = 0x0102D;
        public static final int kParamFlag_MeimojiPart_A = 0x0102E;
        public static final int kParamFlag_MeimojiPart_B = 0x0102F;

        public static final int kParamFlag_MeimojiPart_Smooth_Hair = 0x01030;
        public static final int kParamFlag_MeimojiPart_Metallic_Hair = 0x01031;
        public static final int kParamFlag_MeimojiPart_Smooth_Eye = 0x01032;
        public static final int kParamFlag_MeimojiPart_Metallic_Eye = 0x01033;
        public static final int kParamFlag_SkinRetouch = 0x01034;
        public static final int kParamFlag_Whitening = 0x01035;
        public static final int kParamFlag_CommonCustomSlider = 0x01036;

        public static final int kParamFlag_MakeupPartLighten = 0x01037;
        /**
         * 0x01038 is skipped: MakeupPartLighten is 0x01037 and MidBrowProtect is 0x01039, so no
         * name here maps to 0x01038.
         */
        public static final int kParamFlag_MidBrowProtect = 0x01039;
        public static final int kParamFlag_LipLightAlpha = 0x0103A;
        public static final int kParamFlag_LipNewLightAlpha = 0x0103B;
        public static final int kParamFlag_LipGlossAlpha = 0x0103C;
        public static final int kParamFlag_WhiteningAlpha = 0x0103D;
        public static final int kParamFlag_HighMouth = 0x0103E;
        public static final int kParamFlag_BtidgeNose = 0x0103F;
        public static final int kParamFlag_Nasaltip = 0x01040;
        public static final int kParamFlag_ShortFace = 0x01041;
        public static final int kParamFlag_FacialChangeMeshAlpha = 0x01042;

        public static final int kParamFlag_Realtime_SlimHand = 0x01043;
        public static final int kParamFlag_Realtime_SlimWaist = 0x01044;
        public static final int kParamFlag_Realtime_SlimLeg = 0x01045;
        public static final int kParamFlag_Realtime_ChestEnlarge = 0x01046;
        public static final int kParamFlag_Realtime_SlimHip = 0x01047;

        /**
         * Values jump here from the body flags ending at 0x01047 to 0x01050, so 0x01048 to 0x0104F
         * are unnamed. This short run ends at 0x01053, and 0x01054 to 0x0105F are unnamed as well.
         */
        public static final int kParamFlag_EyeHeight = 0x01050;
        public static final int kParamFlag_EyeWidth = 0x01051;
        public static final int kParamFlag_EyeTilt = 0x01052;
        public static final int kParamFlag_Plaotosllop_TensileShoulder = 0x01053;

        /**
         * This entry is declared out of numeric order. 0x0106C sits above the 0x01060 to 0x0106B
         * alpha run below it and completes that run, so every value from 0x01060 to 0x0106C is
         * taken. Check values, not source position, before choosing a new one.
         */
        public static final int kParamFlag_3DLightEffectAlpha = 0x0106C;

        // -------- 美妆（美食） --------

        public static final int kParamFlag_LipstickAlpha = 0x01060;
        public static final int kParamFlag_HairBeautyAlpha = 0x01061;
        public static final int kParamFlag_FoundationAlpha = 0x01062;
        public static final int kParamFlag_FaceMaskAlpha = 0x01063;
        public static final int kParamFlag_EyeLashAlpha = 0x01064;
        public static final int kParamFlag_EyeShadowAlpha = 0x01065;
        public static final int kParamFlag_EyeLidAlpha = 0x01066;
        public static final int kParamFlag_EyeLinerAlpha = 0x01067;
        public static final int kParamFlag_EyeBrowAlpha = 0x01068;
        /**
         * The last three alpha entries are listed in descending order: 0x0106B, 0x0106A, 0x01069.
         * Numerically, EyePupilAlpha comes straight after EyeBrowAlpha at 0x01068.
         */
        public static final int kParamFlag_BronzersAlpha = 0x0106B;
        public static final int kParamFlag_BlusherAlpha = 0x0106A;
        public static final int kParamFlag_EyePupilAlpha = 0x01069;
        /*
        爱妆(分区) Align With Anatta Kernel Struct)
        分为 美妆 瘦脸 微整形
        分区flag检索边缘点功能
        kParamFlag_AnattaBlur：磨皮
        kParamFlag_AnattaColor：美白
        kParamFlag_AnattaSharpen：锐化
        kParamFlag_AnattaWhiteTeeth：美牙
        kParamFlag_AnattaBrightEye：亮眼
        kParamFlag_AnattaRemovePouch：去眼袋
        kParamFlag_AnattaShadowLight：阴影
        kParamFlag_AnattaLaughLine：法令纹
        kParamFlag_AnattaTearTrough：泪沟
        kParamFlag_AnattaAcneClean：祛痘
        */
        public static final int kParamFlag_AnattaBlur = 0x01070;
        /**
         * The Anatta run is contiguous from AnattaBlur at 0x01070, declared just above, through
         * AnattaShadowSmooth at 0x0107B. AnattaLaughLineNew has its own value, 0x0107A, separate
         * from AnattaLaughLine at 0x01077.
         */
        public static final int kParamFlag_AnattaColor = 0x01071;
        public static final int kParamFlag_AnattaSharpen = 0x01072;
        public static final int kParamFlag_AnattaWhiteTeeth = 0x01073;
        public static final int kParamFlag_AnattaBrightEye = 0x01074;
        public static final int kParamFlag_AnattaRemovePouch = 0x01075;
        public static final int kParamFlag_AnattaShadowLight = 0x01076;
        public static final int kParamFlag_AnattaLaughLine = 0x01077;
        public static final int kParamFlag_AnattaTearTrough = 0x01078;
        public static final int kParamFlag_AnattaAcneClean = 0x01079;
        //新的抹平法令纹效果
        public static final int kParamFlag_AnattaLaughLineNew = 0x0107A;
        public static final int kParamFlag_AnattaShadowSmooth = 0x0107B;

        /**
         * The 0x04xxx block opens with five entries, 0x04001 to 0x04005, then skips to 0x04010 for
         * the lipstick entries. That leaves 0x04006 to 0x0400F unnamed.
         */
        public static final int kParamFlag_StaticColorRGBA = 0x04001;
        public static final int kParamFlag_StrokeColorRGBA = 0x04002;
        public static final int kParamFlag_MeimojiLockPosition = 0x04003;
        public static final int kParamFlag_MeimojiClearColor = 0x04004;
        public static final int kParamFlag_StaticEyeBrowLift = 0x04005;

        /*
       口红类型
       口红纯色
       口红钻石镶嵌多色
       口红珠光
       口红字段
       口红多色金属
       口红光效
       口红镭射
       口红粒子渐变
       */
        public static final int kParamFlag_LipStickColor = 0x04010;

        //钻石镶嵌多色
        public static final int kParamFlag_LipSticDiamondMixColor1 = 0x04011;
        /**
         * The lipstick color flags fill 0x04010 to 0x0401C without gaps. CommonCustomColor,
         * declared further down, takes the next value, 0x0401D, so 0x0401E is the first unnamed
         * value above this run.
         */
        public static final int kParamFlag_LipSticDiamondMixColor2 = 0x04012;
        public static final int kParamFlag_LipSticDiamondShimmerColor = 0x04013;

        //多色金属
        public static final int kParamFlag_LipStickMultiColor_1st = 0x04014;
        public static final int kParamFlag_LipStickMultiColor_2nd = 0x04015;
        public static final int kParamFlag_LipStickMultiColor_3rd = 0x04016;
        public static final int kParamFlag_LipStickMultiColor_4th = 0x04017;

        //珠光
        public static final int kParamFlag_LipStickPearlShimmerColor = 0x04018;

        //光效
        public static final int kParamFlag_LipStickMetalLightColor = 0x04019;
        public static final int kParamFlag_LipStickMetalShimmerColor = 0x0401A;

        //粒子渐变
        public static final int kParamFlag_LipStickParticleFirstColor = 0x0401B;
        public static final int kParamFlag_LipStickParticleSecondColor = 0x0401C;

        /**
         * 0x09001 is the only flag with leading digit 9. It stands apart from the 0x040xx lipstick
         * colors.
         */
        public static final int kParamFlag_LipStickMode = 0x09001;

        /**
         * These 0x0203x entries follow numerically after the debug flags at the end of this class,
         * which stop at 0x02029. That leaves 0x0202A to 0x0202F unnamed.
         */
        public static final int kParamFlag_EnablePreview = 0x02030;
        public static final int kParamFlag_EnableLockPosition = 0x02031;
        public static final int kParamFlag_EnableClearColor = 0x02032;
        public static final int kParamFlag_EnableBlend = 0x02033;
        public static final int kParamFlag_CommonCustomCheck = 0x02034;

        /**
         * These two entries sit outside their numeric blocks. CommonCustomColor extends the
         * 0x040xx lipstick run. CommonCustomString, at 0x03001, is the first value of the 0x03xxx
         * block, whose remaining members start below at 0x03002.
         */
        public static final int kParamFlag_CommonCustomColor = 0x0401D;
        public static final int kParamFlag_CommonCustomString = 0x03001;

        /**
         * The Advanced run uses 0x02100 to 0x0210A. This is a separate sub-range well above
         * 0x02034, so it does not overlap the other 0x02xxx entries.
         */
        public static final int kParamFlag_AdvancedAutoContrast = 0x02100;
        public static final int kParamFlag_AdvancedAdjustTune = 0x02101;
        public static final int kParamFlag_AdvancedBrightEye = 0x02102;
        public static final int kParamFlag_AdvancedDarkCircles = 0x02103;
        public static final int kParamFlag_AdvancedCulateBeautify = 0x02104;
        public static final int kParamFlag_AdvancedSmartShapeBeauty = 0x02105;
        public static final int kParamFlag_AdvancedBigEyes = 0x02106;
        public static final int kParamFlag_AdvancedWhiteTeeth = 0x02107;
        public static final int kParamFlag_AdvancedCleanFleck = 0x02108;
        public static final int kParamFlag_AdvancedProtectMidBrow = 0x02109;
        public static final int kParamFlag_AdvancedIsAbroad = 0x0210A;

        /*--组件抠取使用的param flag--*/
        public static final int kParamFlag_MeimojiPart_Face = 0x03002;
        /**
         * The component flags run from MeimojiPart_Face at 0x03002, just above, to HairBumpTexture
         * at 0x03015 with no gaps. ARDemo sits at 0x03FFF, the top of the leading-digit-3 range,
         * so 0x03016 to 0x03FFE stay unnamed.
         */
        public static final int kParamFlag_MeimojiPart_Eye = 0x03003;
        public static final int kParamFlag_MeimojiPart_Eyelash = 0x03004;
        public static final int kParamFlag_MeimojiPart_Mouth = 0x03005;
        public static final int kParamFlag_MeimojiPart_EyeBrow = 0x03006;
        public static final int kParamFlag_MeimojiPart_Nose = 0x03007;
        public static final int kParamFlag_MeimojiPart_Hair = 0x03008;

        public static final int kParamFlag_MeimojiPart_FaceTexture = 0x03009;
        public static final int kParamFlag_MeimojiPart_HairTexture = 0x0300A;

        public static final int kParamFlag_MeimojiPart_FaceLUTTexture = 0x0300B;
        public static final int kParamFlag_MeimojiPart_HairLUTTexture = 0x0300C;
        public static final int kParamFlag_MeimojiPart_EyeLUTTexture = 0x0300D;
        public static final int kParamFlag_MeimojiPart_EyeBrowLUTTexture = 0x0300E;
        public static final int kParamFlag_MeimojiPart_MouthColorTexture = 0x0300F;

        public static final int kParamFlag_MeimojiPart_NevusTexture = 0x03010;
        public static final int kParamFlag_MeimojiPart_FreckleTexture = 0x03011;
        public static final int kParamFlag_MeimojiPart_DimpleTexture = 0x03012;
        public static final int kParamFlag_MeimojiPart_BlusherTexture = 0x03013;
        public static final int kParamFlag_MeimojiPart_EyelashTexture = 0x03014;
        //头发凹凸
        public static final int kParamFlag_MeimojiPart_HairBumpTexture = 0x03015;

        //测试
        public static final int kParamFlag_ARDemo = (0x03FFF);

        /* Debug */
        public static final int kParamFlag_EnableDebug = 0x02001;
        /**
         * The debug switches run without gaps from EnableDebug at 0x02001, declared just above, to
         * EnableFaceSegmentMouthMaskDebug at 0x02029, which is forty-one values. The 0x02xxx block
         * picks up again at 0x02030 with EnablePreview further up.
         */
        public static final int kParamFlag_EnableFaceDebug = 0x02002;
        public static final int kParamFlag_EnableFacePointDebug = 0x02003;
        public static final int kParamFlag_EnableFaceRectDebug = 0x02004;
        public static final int kParamFlag_EnableFaceIDDebug = 0x02005;
        public static final int kParamFlag_EnableFaceIndexDebug = 0x02006;
        public static final int kParamFlag_EnableFaceGenderDebug = 0x02007;
        public static final int kParamFlag_EnableFaceAgeDebug = 0x02008;
        public static final int kParamFlag_EnableFaceRaceDebug = 0x02009;
        public static final int kParamFlag_EnableAnimalDebug = 0x0200A;
        public static final int kParamFlag_EnableAnimalPointDebug = 0x0200B;
        public static final int kParamFlag_EnableAnimalRectDebug = 0x0200C;
        public static final int kParamFlag_EnableAnimalIDDebug = 0x0200D;
        public static final int kParamFlag_EnableAnimalIndexDebug = 0x0200E;
        public static final int kParamFlag_EnableAnimalScoreDebug = 0x0200F;
        public static final int kParamFlag_EnableAnimalLabelDebug = 0x02010;
        public static final int kParamFlag_EnableBodyDebug = 0x02011;
        public static final int kParamFlag_EnableBodyLineDebug = 0x02012;
        public static final int kParamFlag_EnableBodyPointScoreDebug = 0x02013;
        public static final int kParamFlag_EnableHandDebug = 0x02014;
        public static final int kParamFlag_EnableHandPointDebug = 0x02015;
        public static final int kParamFlag_EnableHandRectDebug = 0x02016;
        public static final int kParamFlag_EnableHandIDDebug = 0x02017;
        public static final int kParamFlag_EnableHandIndexDebug = 0x02018;
        public static final int kParamFlag_EnableHandActionDebug = 0x02019;
        public static final int kParamFlag_EnableHandScoreDebug = 0x0201A;
        public static final int kParamFlag_EnableHandActionScoreDebug = 0x0201B;
        public static final int kParamFlag_EnableBodySegmentDebug = 0x0201C;
        public static final int kParamFlag_EnableHairSegmentDebug = 0x0201D;
        public static final int kParamFlag_EnableSkySegmentDebug = 0x0201E;
        public static final int kParamFlag_EnableDeviceDebug = 0x0201F;
        public static final int kParamFlag_EnableSupportDebug = 0x02020;
        public static final int kParamFlag_EnableSlamDebug = 0x02021;
        public static final int kParamFlag_EnableNeckPointDebug = 0x02022;
        public static final int kParamFlag_EnableNeckRectDebug = 0x02023;
        public static final int kParamFlag_EnableEarInfoDebug = 0x02024;
        public static final int kParamFlag_EnableEarPointDebug = 0x02025;
        public static final int kParamFlag_EnableFaceEmotionDebug = 0x02026;
        public static final int kParamFlag_EnableShoulderDebug = 0x02027;
        public static final int kParamFlag_EnableSkinSegmentDebug = 0x02028;
        public static final int kParamFlag_EnableFaceSegmentMouthMaskDebug = 0x02029;
    }

}
