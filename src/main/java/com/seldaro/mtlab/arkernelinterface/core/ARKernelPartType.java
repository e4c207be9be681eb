/*
 * Holds the integer codes for part types as compile-time constants inside the nested PartTypeEnum,
 * along with a source-only marker annotation. ARKernelPlistDataInterfaceJNI.getPartControl
 * switches on these codes, comparing them with the value returned by getPartType to choose a
 * wrapper class; it tests kPartType_STATIC and kPartType_MakeupHairDaub. The codes are not
 * contiguous and are not declared in numeric order.
 */
package com.seldaro.mtlab.arkernelinterface.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ARKernelPartType {
    /**
     * With SOURCE retention, this annotation is dropped before run time and cannot be found
     * through reflection. Nothing in this class applies it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConstantEnum{}
    /**
     * Holds only public static final int fields, accessed as PartTypeEnum.kPartType_X. Because
     * they are constant expressions, they can serve as switch case labels, as in getPartControl.
     * Making one non-final or computed would stop such a switch from building.
     */
    public static class PartTypeEnum {
        /**
         * The first run of codes starts at 0 and rises by one through 20.
         */
        public static final  int kPartType_NONE = 0;
        /**
         * getPartControl matches this value, 1, to choose ARKernelStaticPartControlInterfaceJNI.
         * Changing it changes which parts get that wrapper.
         */
        public static final  int kPartType_STATIC = 1;
        public static final  int kPartType_ANNIMATED = 2;
        public static final  int kPartType_FILTER = 3;
        public static final  int kPartType_3D = 4;
        public static final  int kPartType_FACELIFT = 5;
        public static final  int kPartType_FACEBEAUTY = 6;
        public static final  int kPartType_3DA = 7;
        public static final  int kPartType_3DPaint = 8;
        public static final  int kPartType_INSERTFILTERS = 9;
        public static final  int kPartType_3DScene = 10;
        public static final  int kPartType_3DSkyBox = 11;
        public static final  int kPartType_RTFaceFuse = 12;
        public static final  int kPartType_FACECONTROL = 13;
        public static final  int kPartType_LIPSTICK = 14;
        public static final  int kPartType_ARRULE1 = 15;
        public static final  int kPartType_FIGURE = 16;
        public static final  int kPartType_STROKE = 17;
        public static final  int kPartType_BLUR = 18;
        public static final  int kPartType_MOTION = 19;
        public static final  int kPartType_SplitEffect = 20;
        /**
         * Code 21 is skipped just before this entry, and 23 just before kPartType_GHOST, so no
         * constant names those values. A part reporting 21 falls to the default wrapper in
         * getPartControl.
         */
        public static final  int kPartType_PUZZLE = 22;
        public static final  int kPartType_GHOST = 24;
        public static final  int kPartType_TIMER = 25;
        public static final  int kPartType_FACE_ANIMATED = 26;
        public static final  int kPartType_TRANSFER_FEATURES = 27;
        public static final  int kPartType_SEGMENT_ANIMATED = 28;
        public static final  int kPartType_COLLISION = 29;
        public static final  int kPartType_RTFitFace = 30;
        public static final  int kPartType_CHAIN_ANNIMATED_PART = 31;
        public static final  int kPartType_CHAIN_3DA_PART = 32;
        public static final  int kPartType_RTMTL = 33;
        public static final  int kPartType_DYAMIC = 34;
        public static final  int kPartType_FITFACE_ANIMATED = 35;
        public static final  int kPartType_PICK_PAIR = 36;
        public static final  int kPartType_COMMON_FILTER = 37;
        public static final  int kPartType_FreezePath = 38;
        public static final  int kPartType_SCISSOR = 39;
        public static final  int kPartType_SIMPLE_GESTURE = 40;

        /**
         * From here on, the constants are spaced by blank lines and the numbering continues at 41.
         */
        public static final  int kPartType_3DSLAM = 41;

        public static final  int kPartType_3DSLAM_FACE = 42;

        public static final  int kPartType_3DSLAM_PAINT = 43;

        public static final  int kPartType_FONT = 44;

        public static final  int kPartType_COMPOSITE = 45;

        /**
         * Code 46 is skipped between kPartType_COMPOSITE and this entry.
         */
        public static final  int kPartType_SLAM_FONT = 47;

        public static final  int kPartType_MAGICPEN = 48;

        public static final  int kPartType_FaceDancy = 49;

        public static final  int kPartType_GROUND_DEFORM= 50;

        public static final  int kPartType_WALK = 51;

        public static final  int kPartType_PHYSICS = 52;

        public static final  int kPartType_IRREPOLYGON = 53;

        public static final  int kPartType_SCROLL = 54;

        public static final  int kPartType_NewReconstructor = 55;

        public static final  int kPartType_NewReconstructorAnimated = 56;

        public static final  int kPartType_FACE_LIMIT = 57;

        public static final  int kPartType_CUTOUTS_FEATURES = 58;

        public static final  int kPartType_STASH = 59;

        public static final  int kPartType_BEAUTIFY_GATHER = 60;

        public static final  int kPartType_2DDoodle = 61;

        public static final  int kPartType_3DBrush = 62;

        public static final  int kPartType_ARSkip = 63;

        public static final  int kPartType_SlamParticle = 64;

        public static final  int kPartType_3DLinearHat = 65;

        public static final  int kPartType_GiphyWorld = 66;

        public static final  int kPartType_3DFACEPART = 67;

        public static final  int kPartType_FaceReplaceS = 68;

        public static final  int  kPartType_FaceFont = 69;

        public static final  int  kPartType_3DFaceReconstructor = 70;

        public static final  int  kPartType_3DSlamAtmosphere = 71;

        public static final  int  kPartType_PBS_SENCES = 72;

        public static final  int  kPartType_LuaAR = 73;

        public static final  int kPartType_FacialVariant = 74;

        public static final  int kPartType_3DCylinder = 75;

        public static final  int kPartType_SlamScene = 76;

        public static final  int kPartType_Soul_Out = 77; //新版大头瘦脸

        public static final  int kPartType_FacialVariantSPMLS = 78;

        public static final  int kPartType_FacialVariantSPWarp = 79;

        public static final  int kPartType_Debug = 80;

        public static final  int kPartType_FlexibleAnimation = 81;

        public static final  int kPartType_LightingFoundation = 82;

        public static final  int kPartType_RealtimeFoundation = 83;

        public static final  int kPartType_RandomAnimated = 84;

        public static final  int kPartType_Kira = 85;

        public static final  int kPartType_FREEZE_OBJECT = 86;

        public static final  int kPartType_ROTATE_OVERLAP = 87;

        public static final  int kPartType_GLASS_WATER_DROP_FREEZE_OBJECT = 88;

        public static final  int kPartType_DOUBLE_FACE_REPLACE_PART = 89;

        public static final  int kPartType_Glow_Brush_Part = 90;

        public static final  int kPartType_Texture_Font = 91;

        public static final  int kPartType_SCRIPT = 92;

        public static final  int kPartType_NEW_FACE_ANIMATED = 93;

        public static final  int kPartType_SLIM = 94;

        public static final  int kPartType_Segment_Stroke_OBJ = 95;

        public static final  int kPartType_OpenMouth = 96;

        public static final  int kPartType_Wocan = 97;

        public static final  int kPartType_FacialChangeV3 = 98;

        public static final  int kPartType_Avator_Face = 99;

        public static final  int kPartType_FACELIFTV2 = 100;

        public static final  int kPartType_FaceLighting3D = 101;

        public static final  int kPartType_3DEyeShadow = 102;

        public static final  int kPartType_Callback = 103;

        public static final  int kPartType_Meimoji = 104;

        public static final  int kPartType_MeimojiAccessories = 105;

        public static final  int kPartType_Scene = 106;

        public static final  int kPartType_SkinBeautiy = 107;

        public static final  int kPartType_AutoRemoveSports = 108;

        public static final  int kPartType_MakeupEraser = 109;

        /**
         * getPartControl matches this value, 110, to choose ARKernelHairDaubControlInterfaceJNI. A
         * part whose native type differs from this code gets the default wrapper instead.
         */
        public static final  int kPartType_MakeupHairDaub = 110;

        public static final  int kPartType_MaskDaub = 111;

        public static final  int kPartType_HalfFace = 112;

        public static final  int kPartType_EyeBrowCleaner = 113;

        public static final  int kPartType_AdvancedBeauty = 114;

        public static final  int kPartType_Reconstructor2p5D = 115;

        public static final  int kPartType_ARKitFaceID_FullFace = 116;

        public static final  int kPartType_Reconstructor2p5DAnimated = 117;

        public static final  int kPartType_DynamicBone = 118;

        public static final  int kPartType_ARCore3D = 119;

        public static final  int kPartType_3DReflection = 120;

        public static final  int kPartType_ARCore3DReflection = 121;

        public static final  int kPartType_ARCoreFaceID_FullFace = 122;

        public static final  int kPartType_KiraV2 = 123;

        public static final  int kPartType_SPMLS = 124;

        public static final  int kPartType_Material = 125;

        public static final  int kPartType_SPMLSInteractive = 126;

        public static final  int kPartType_Liquify = 127;

        public static final int kPartType_CatOrDogFacelift = 128;

        public static final int kPartType_VerticalPerspective = 129;

        public static final int kPartType_ReMoveRedEye = 130;

        public static final int kPartType_SoftLight = 131;

        public static final int kPartType_ShoulderMLS = 132;

        public static final int kPartType_3DEyeLashV1 = 133;

        public static final int kPartType_HairSoft = 134;

        public static final int kPartType_3DLipstickMaterial = 135;

        public static final int kPartType_3DEyeShadowV2 = 136;

        /**
         * 137 is the highest code in the first run. No constants are declared for 138 through 199.
         */
        public static final int kPartType_FaceImageLight = 137;


        /**
         * A second run starts at 300 and continues without gaps through 316, ending at
         * kPartType_SceneTool.
         */
        public static final  int kPartType_MAKEUP_NEW = 300;

        public static final  int kPartType_MAKEUP_LIPSTICK = 301;

        public static final  int kPartType_MAKEUP_HAIR = 302;

        public static final  int kPartType_MAKEUP_FACEMASK = 303;

        public static final  int kPartType_MAKEUP_FOUNDATION = 304;

        public static final  int kPartType_EyeBrow = 305;

        public static final  int kPartType_Blusher = 306;

        public static final  int kPartType_EyePupil = 307;

        public static final  int kPartType_Bronzers = 308;

        public static final  int kPartType_EyeShadow = 309;

        public static final  int kPartType_EyeLash = 310;

        public static final  int kPartType_EyeLiner = 311;

        public static final  int kPartType_EyeLid = 312;

        public static final  int kPartType_3DLightEffect = 313;

        public static final  int kPartType_VectorDiagram = 314;

        public static final  int kPartType_STICKER = 315;

        public static final  int kPartType_SceneTool = 316;

        /**
         * Codes 200 to 202 are declared after the 300 run and out of numeric order, and only the
         * values matter. A new code must not reuse a value already listed here, because two equal
         * case labels in one switch would fail to build.
         */
        public static final  int kPartType_ExternalFilter = 201;

        public static final  int kPartType_AnattaBeauty = 200;

        public static final  int kPartType_MAKEUP_SCRIPT = 202;

    }
}
