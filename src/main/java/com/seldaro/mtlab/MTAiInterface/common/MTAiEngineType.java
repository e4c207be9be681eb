/*
 * Defines two independent sets of public constants: small integer module IDs and string model
 * keys. The 33 int constants run from 0x0000 to 0x0022, and the Params annotation lists every one
 * of them, so Android lint can check annotated int values against that set. Each string constant
 * holds its own field name as its value, and no code here links a model key to a module ID. The
 * class holds no state and no methods, so there is no call order to keep.
 */
package com.seldaro.mtlab.MTAiInterface.common;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * These suppressions silence IDE and lint warnings for constants with no reference in this project
 * and for public members that could have narrower access; they have no effect at runtime.
 */
@SuppressWarnings({"unused","WeakerAccess"})
public class MTAiEngineType {

    // Module IDs are plain ints written in hex, and each of the 33 has a distinct value; for
    // example 0x000A is 10 and 0x0020 is 32. They are compile-time constants, so Java copies their
    // values into every class that reads them, and any class that uses one must be recompiled if a
    // value changes here.
    public static final int FACE_MODULE=0x0000;  //脸相关
    public static final int HAND_MODULE=0x0001;  //手势
    public static final int ANIMAL_MODULE=0x0002;//动物
    public static final int BODY_MODULE=0x0003;//人体相关动作

    public static final int SEGMENT_MODULE=0x0004; //抠图相关
    // Written with three hex digits, but 0x005 and 0x0005 are the same int, 5, so this still
    // follows the sequence 0, 1, 2, 3, 4, 5 of the lines above.
    public static final int SKIN_MODULE=0x005; //皮肤分析相关

    public static final int FOOD_MODULE=0x0006; //食物分析相关
    public static final int SCENERYBOUNDARYLINE_MODULE=0x0007; //风景轮廓提取
    public static final int MATERIALTRACKING_MODULE=0x0008; //物料跟踪模块

    public static final int SHOULDER_MODULE=0x0009;//新肩膀功能

    public static final int ORNAMENT_MODULE=0x000A;//珠宝部件识别

    public static final int CSKETCH_MODULE=0x000B;//彩铅功能

    public static final int HAIR_MODULE=0x000C;//头发效果模块

    public static final int INSTANCESEG_MODULE=0x000D;//实例分割模块

    public static final int MAKEUP_MODULE=0x000E;//化妆模块

    public static final int FACE_HD_MODULE=0x000F;//高清人脸
    // 0x0010 is 16 and comes right after FACE_HD_MODULE at 0x000F (15). From here up to 0x0016 the
    // values rise by one with each line.
    public static final int PORTRAIT_INPAINTING_MODULE=0x0010;
    public static final int TO_KID_MODULE=0x0011;//变小孩
    public static final int IMAGE_RECOGNITION_MODULE=0x0012;//图像识别模块
    public static final int ANCHOR_GENERATION_MODULE=0x0013;//锚点生成模块
    public static final int SKINMICRO_MODULE=0x0014;//皮肤微观模块

    public static final int REMOVEWATERMARK_MODULE=0x0015;//去除水印模块

    // 0x0016 is 22. The next constant below is 0x0018 (24), and no module constant in this class
    // uses 0x0017 (23).
    public static final int IMAGEDETECTION_MODULE=0x0016;//图像检测模块

    // A new module must take a value that no other constant here uses, because the annotation only
    // lists the allowed values and does not tell two IDs apart by name.
    public static final int DL3D_MODULE=0x0018;//深度学习3D

    public static final int LANDMARK_MODULE=0x0019;

    // SKINBCC_MODULE (0x001B, 27) is declared before TEETH_MODULE (0x001A, 26). Only the values
    // matter, so this declaration order changes nothing.
    public static final int SKINBCC_MODULE=0x001B;

    public static final int TEETH_MODULE=0x001A;//牙齿模块

    // 0x001C is 28. No constant here holds 0x001D (29); the next values are 0x001E and 0x001F,
    // declared in reverse order below.
    public static final int THREED_FACE_MODULE=0x001C;//3D人脸建模

    // 0x001F is 31, one above BODYINONE_MODULE on the next line (0x001E, 30). Together with
    // THREED_FACE_MODULE (28) this fills the range up to 31 except 29.
    public static final int WRINKLEDETECTION_MODULE=0x001F;//皱纹检测模块

    public static final int BODYINONE_MODULE=0x001E;//半身模块
    public static final int DENSEHAIR_MODULE=0x0020;//稠密置信度发际线
    public static final int CGSTYLE_MODULE=0x0021;//插画
    // 0x0022 is 34, the highest module ID in this class. Any new constant added after it must also
    // be added to the list in Params, or lint will flag its use where Params is expected.
    public static final int FOODSTYLE_MODULE=0x0022;//食物美化

    // SOURCE retention keeps this annotation out of the compiled class, so it does not restrict
    // values at runtime. Marking a parameter, field or return value with @MTAiEngineType.Params
    // lets lint report any int literal or constant that is not one of the 33 listed here.
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({FACE_MODULE,HAND_MODULE,ANIMAL_MODULE,BODY_MODULE,SEGMENT_MODULE,
            SKIN_MODULE,FOOD_MODULE,SCENERYBOUNDARYLINE_MODULE,MATERIALTRACKING_MODULE,
            SHOULDER_MODULE,ORNAMENT_MODULE,CSKETCH_MODULE,HAIR_MODULE,INSTANCESEG_MODULE,MAKEUP_MODULE,
            FACE_HD_MODULE,PORTRAIT_INPAINTING_MODULE,TO_KID_MODULE,IMAGE_RECOGNITION_MODULE,ANCHOR_GENERATION_MODULE,SKINMICRO_MODULE,
            REMOVEWATERMARK_MODULE,IMAGEDETECTION_MODULE,DL3D_MODULE,LANDMARK_MODULE,SKINBCC_MODULE,TEETH_MODULE,THREED_FACE_MODULE,WRINKLEDETECTION_MODULE,BODYINONE_MODULE,DENSEHAIR_MODULE,CGSTYLE_MODULE,FOODSTYLE_MODULE})
    public @interface Params {}


    // From here on, each string constant's value is exactly its own field name. Java field names
    // in a class are unique, so all the key strings are unique too. Renaming a field without
    // changing its value keeps the key the same; changing only the value changes the key while the
    // name stays. Like the ints, these literals are copied into every class that uses them at
    // compile time.
    public static final String MTAIENGINE_MODEL_COCA_BOTTLE = "MTAIENGINE_MODEL_COCA_BOTTLE";

    //人脸相关
    public static final String MTAIENGINE_MODEL_FACE_AGE = "MTAIENGINE_MODEL_FACE_AGE";
    // This is a separate key from MTAIENGINE_MODEL_FACE_AGE above. Nothing in this class groups
    // related keys, so picking one over the other is left to the code that uses them.
    public static final String MTAIENGINE_MODEL_FACE_AGE_SEA = "MTAIENGINE_MODEL_FACE_AGE_SEA";
    public static final String MTAIENGINE_MODEL_FACE_BEAUTY = "MTAIENGINE_MODEL_FACE_BEAUTY";
    public static final String MTAIENGINE_MODEL_FACE_GENDER = "MTAIENGINE_MODEL_FACE_GENDER";

    public static final String MTAIENGINE_MODEL_FACE_FD = "MTAIENGINE_MODEL_FACE_FD";
    public static final String MTAIENGINE_MODEL_FACE_FR = "MTAIENGINE_MODEL_FACE_FR";

    public static final String MTAIENGINE_MODEL_FACE_QUALITY = "MTAIENGINE_MODEL_FACE_QUALITY";
    public static final String MTAIENGINE_MODEL_FACE_RACE = "MTAIENGINE_MODEL_FACE_RACE";
    public static final String MTAIENGINE_MODEL_FACE_CHEEK = "MTAIENGINE_MODEL_FACE_CHEEK";//脸颊
    public static final String MTAIENGINE_MODEL_FACE_JAW = "MTAIENGINE_MODEL_FACE_JAW";//下颌

    public static final String MTAIENGINE_MODEL_FACE_EMOTION = "MTAIENGINE_MODEL_FACE_EMOTION";

    public static final String MTAIENGINE_MODEL_FACE_REFINE_EYES = "MTAIENGINE_MODEL_FACE_REFINE_EYES";
    public static final String MTAIENGINE_MODEL_FACE_REFINE_MOUTH = "MTAIENGINE_MODEL_FACE_REFINE_MOUTH";

    public static final String MTAIENGINE_MODEL_FACE_EYELID = "MTAIENGINE_MODEL_FACE_EYELID";
    public static final String MTAIENGINE_MODEL_FACE_EAR = "MTAIENGINE_MODEL_FACE_EAR";

    public static final String MTAIENGINE_MODEL_FACE_GLASSES = "MTAIENGINE_MODEL_FACE_GLASSES";
    public static final String MTAIENGINE_MODEL_FACE_MUSTACHE = "MTAIENGINE_MODEL_FACE_MUSTACHE";

    public static final String MTAIENGINE_MODEL_FACE_NECK = "MTAIENGINE_MODEL_FACE_NECK";
    // This is a string key of the same type as the model keys around it, so only the name sets it
    // apart from the neck model key on the line above.
    public static final String MTAIENGINE_MODEL_FACE_NECK_CONFIG = "MTAIENGINE_MODEL_FACE_NECK_CONFIG";

    public static final String MTAIENGINE_MODEL_FACE_PART = "MTAIENGINE_MODEL_FACE_PART";

    public static final String MTAIENGINE_MODEL_FACE_HD = "MTAIENGINE_MODEL_FACE_HD";

    public static final String MTAIENGINE_MODEL_IMAGE_RECOGNITION = "MTAIENGINE_MODEL_IMAGE_RECOGNITION";

    public static final String MTAIENGINE_MODEL_BROWSEG_PHOTO = "MTAIENGINE_MODEL_BROWSEG_PHOTO";
    public static final String MTAIENGINE_MODEL_BROWSEG_REALTIME = "MTAIENGINE_MODEL_BROWSEG_REALTIME";

    //人脸分析
    public static final String MTAIENGINE_MODEL_FACE_ANALYSIS_DL_CONFIG = "MTAIENGINE_MODEL_FACE_ANALYSIS_DL_CONFIG";
    public static final String MTAIENGINE_MODEL_FACE_ANALYSIS_DL_EYE_BAG = "MTAIENGINE_MODEL_FACE_ANALYSIS_DL_EYE_BAG";
    public static final String MTAIENGINE_MODEL_FACE_ANALYSIS_DL_FACE_TYPE = "MTAIENGINE_MODEL_FACE_ANALYSIS_DL_FACE_TYPE";
    public static final String MTAIENGINE_MODEL_FACE_ANALYSIS_DL_RISORIUS = "MTAIENGINE_MODEL_FACE_ANALYSIS_DL_RISORIUS";
    public static final String MTAIENGINE_MODEL_FACE_ANALYSIS_DL_TEMPLE = "MTAIENGINE_MODEL_FACE_ANALYSIS_DL_TEMPLE";


    // These three keys differ only in their last word. No code in this class chooses among them.
    public static final String MTAIENGINE_MODEL_FACE_FA_LIGHT = "MTAIENGINE_MODEL_FACE_FA_LIGHT";
    public static final String MTAIENGINE_MODEL_FACE_FA_MEDIUM = "MTAIENGINE_MODEL_FACE_FA_MEDIUM";
    public static final String MTAIENGINE_MODEL_FACE_FA_HEAVY = "MTAIENGINE_MODEL_FACE_FA_HEAVY";

    //皮肤分析相关
    public static final String MTAIENGINE_MODEL_SKIN_SKINTONE = "MTAIENGINE_MODEL_SKIN_SKINTONE";
    public static final String MTAIENGINE_MODEL_SKIN_NEVUS = "MTAIENGINE_MODEL_SKIN_NEVUS";
    public static final String MTAIENGINE_MODEL_SKIN_TEARTHROUGH_BACK = "MTAIENGINE_MODEL_SKIN_TEARTHROUGH_BACK";

    public static final String MTAIENGINE_MODEL_SKIN_CROWSFEET = "MTAIENGINE_MODEL_SKIN_CROWSFEET";
    public static final String MTAIENGINE_MODEL_SKIN_CROWSFEET_FRONT = "MTAIENGINE_MODEL_SKIN_CROWSFEET_FRONT";

    // The spacing around the equals sign and semicolon on these four lines does not change the
    // value; each one still equals its field name.
    public static final String MTAIENGINE_MODEL_SKIN_WRINKLE_LYH_PORT_EYEFRONT ="MTAIENGINE_MODEL_SKIN_WRINKLE_LYH_PORT_EYEFRONT" ;
    public static final String MTAIENGINE_MODEL_SKIN_WRINKLE_LYH_PORT_FOREHEAD_WRINKLE ="MTAIENGINE_MODEL_SKIN_WRINKLE_LYH_PORT_FOREHEAD_WRINKLE" ;
    public static final String MTAIENGINE_MODEL_SKIN_WRINKLE_LYH_PORT_NASOLABIALFOLDS ="MTAIENGINE_MODEL_SKIN_WRINKLE_LYH_PORT_NASOLABIALFOLDS" ;
    public static final String MTAIENGINE_MODEL_SKIN_WRINKLE_LYH_PORT_CROWSFEET ="MTAIENGINE_MODEL_SKIN_WRINKLE_LYH_PORT_CROWSFEET" ;


    public static final String MTAIENGINE_MODEL_SKIN_EYEFINELINE = "MTAIENGINE_MODEL_SKIN_EYEFINELINE";
    public static final String MTAIENGINE_MODEL_SKIN_EYEWRINKLE = "MTAIENGINE_MODEL_SKIN_EYEWRINKLE";
    public static final String MTAIENGINE_MODEL_SKIN_NASOLABIALFOLDS ="MTAIENGINE_MODEL_SKIN_NASOLABIALFOLDS" ;
    public static final String MTAIENGINE_MODEL_SKIN_NASOLABIALFOLDS_FRONT ="MTAIENGINE_MODEL_SKIN_NASOLABIALFOLDS_FRONT" ;
    public static final String MTAIENGINE_MODEL_SKIN_FLAW_FD2_BACK ="MTAIENGINE_MODEL_SKIN_FLAW_FD2_BACK" ;
    public static final String MTAIENGINE_MODEL_SKIN_FLAW_FFC_BACK = "MTAIENGINE_MODEL_SKIN_FLAW_FFC_BACK";
    public static final String MTAIENGINE_MODEL_SKIN_FOREHEAD_WRINKLE = "MTAIENGINE_MODEL_SKIN_FOREHEAD_WRINKLE";
    public static final String MTAIENGINE_MODEL_SKIN_FOREHEAD_FRONT = "MTAIENGINE_MODEL_SKIN_FOREHEAD_FRONT";

    public static final String MTAIENGINE_MODEL_SKIN_BLACKHEAD_BACK = "MTAIENGINE_MODEL_SKIN_BLACKHEAD_BACK";
    public static final String MTAIENGINE_MODEL_SKIN_ACNE_FRONT = "MTAIENGINE_MODEL_SKIN_ACNE_FRONT";

    public static final String MTAIENGINE_MODEL_SKIN_ACNEMARK_BACK = "MTAIENGINE_MODEL_SKIN_ACNEMARK_BACK";
    public static final String MTAIENGINE_MODEL_SKIN_ACNEMARK_FRONT ="MTAIENGINE_MODEL_SKIN_ACNEMARK_FRONT" ;


    public static final String MTAIENGINE_MODEL_SKIN_EYEBAG_SEGMENTER_BACK = "MTAIENGINE_MODEL_SKIN_EYEBAG_SEGMENTER_BACK";

    public static final String MTAIENGINE_MODEL_SKIN_ROSACEA_CHEEK_BACK ="MTAIENGINE_MODEL_SKIN_ROSACEA_CHEEK_BACK" ;
    public static final String MTAIENGINE_MODEL_SKIN_ROSACEA_CHIN_BACK ="MTAIENGINE_MODEL_SKIN_ROSACEA_CHIN_BACK" ;
    public static final String MTAIENGINE_MODEL_SKIN_ROSACEA_FOREHEAD_BACK = "MTAIENGINE_MODEL_SKIN_ROSACEA_FOREHEAD_BACK";
    public static final String MTAIENGINE_MODEL_SKIN_ROSACEA_NOSE_BACK = "MTAIENGINE_MODEL_SKIN_ROSACEA_NOSE_BACK";

    public static final String MTAIENGINE_MODEL_SKIN_PORES_BETWEENBROW_BACK ="MTAIENGINE_MODEL_SKIN_PORES_BETWEENBROW_BACK" ;
    public static final String MTAIENGINE_MODEL_SKIN_PORES_CHEEKS_BACK = "MTAIENGINE_MODEL_SKIN_PORES_CHEEKS_BACK";
    public static final String MTAIENGINE_MODEL_SKIN_PORES_CHEEK_FRONT ="MTAIENGINE_MODEL_SKIN_PORES_CHEEK_FRONT" ;
    public static final String MTAIENGINE_MODEL_SKIN_PORES_FOREHEAD_BACK ="MTAIENGINE_MODEL_SKIN_PORES_FOREHEAD_BACK" ;
    public static final String MTAIENGINE_MODEL_SKIN_PORES_FRONTHEAD_FRONT ="MTAIENGINE_MODEL_SKIN_PORES_FRONTHEAD_FRONT" ;
    public static final String MTAIENGINE_MODEL_SKIN_PORES_SEGMENTATION = "MTAIENGINE_MODEL_SKIN_PORES_SEGMENTATION";

    public static final String MTAIENGINE_MODEL_SKIN_PANDAEYE_FRONT = "MTAIENGINE_MODEL_SKIN_PANDAEYE_FRONT";
    public static final String MTAIENGINE_MODEL_SKIN_PANDAEYE_CLASSIFER_FRONT ="MTAIENGINE_MODEL_SKIN_PANDAEYE_CLASSIFER_FRONT" ;

    public static final String MTAIENGINE_MODEL_SKIN_PANDAEYE_FINEGRAINED_CLASSIFER_BACK = "MTAIENGINE_MODEL_SKIN_PANDAEYE_FINEGRAINED_CLASSIFER_BACK";

    // This key differs from MTAIENGINE_MODEL_SKIN_BLACKHEAD_BACK only by its suffix, so the two
    // are distinct keys.
    public static final String MTAIENGINE_MODEL_SKIN_BLACKHEAD_BACK_V3 = "MTAIENGINE_MODEL_SKIN_BLACKHEAD_BACK_V3";


    //食物分析相关
    public static final String MTAIENGINE_MODEL_FOOD_DETECTOR = "MTAIENGINE_MODEL_FOOD_DETECTOR";
    public static final String MTAIENGINE_MODEL_FOOD_CLASSIFY = "MTAIENGINE_MODEL_FOOD_CLASSIFY";

    //食物美化
    public static final String MTAIENGINE_MODEL_FOODSTYLE_N2N = "MTAIENGINE_MODEL_FOODSTYLE_N2N";

    //图片分割模型
    public static final String MTAIENGINE_MODEL_PHOTOSEG_HEAD= "MTAIENGINE_MODEL_PHOTOSEG_HEAD";
    public static final String MTAIENGINE_MODEL_PHOTOSEG_SKY= "MTAIENGINE_MODEL_PHOTOSEG_SKY";
    public static final String MTAIENGINE_MODEL_PHOTOSEG_HAIR= "MTAIENGINE_MODEL_PHOTOSEG_HAIR";
    public static final String MTAIENGINE_MODEL_PHOTOSEG_FACIAL= "MTAIENGINE_MODEL_PHOTOSEG_FACIAL";
    public static final String MTAIENGINE_MODEL_PHOTOSEG_CW= "MTAIENGINE_MODEL_PHOTOSEG_CW";
    public static final String MTAIENGINE_MODEL_PHOTOSEG_SKIN= "MTAIENGINE_MODEL_PHOTOSEG_SKIN";

    //图片半实时人像分割模型
    public static final String MTAIENGINE_MODEL_PHOTOSEG_FACECONTOUR= "MTAIENGINE_MODEL_PHOTOSEG_FACECONTOUR";
    public static final String MTAIENGINE_MODEL_PHOTOSEG_WHOLEBODY= "MTAIENGINE_MODEL_PHOTOSEG_WHOLEBODY";
    public static final String MTAIENGINE_MODEL_PHOTOSEG_HALFBODY= "MTAIENGINE_MODEL_PHOTOSEG_HALFBODY";

    //实时人像分割模型
    public static final String MTAIENGINE_MODEL_REALTIMESEG_FACECONTOUR= "MTAIENGINE_MODEL_REALTIMESEG_FACECONTOUR";
    public static final String MTAIENGINE_MODEL_REALTIMESEG_FACIAL= "MTAIENGINE_MODEL_REALTIMESEG_FACIAL";
    public static final String MTAIENGINE_MODEL_REALTIMESEG_HAIR= "MTAIENGINE_MODEL_REALTIMESEG_HAIR";
    public static final String MTAIENGINE_MODEL_REALTIMESEG_HEAD= "MTAIENGINE_MODEL_REALTIMESEG_HEAD";
    public static final String MTAIENGINE_MODEL_REALTIMESEG_CW= "MTAIENGINE_MODEL_REALTIMESEG_CW";
    public static final String MTAIENGINE_MODEL_REALTIMESEG_SKIN= "MTAIENGINE_MODEL_REALTIMESEG_SKIN";
    public static final String MTAIENGINE_MODEL_REALTIMESEG_WHOLEBODY= "MTAIENGINE_MODEL_REALTIMESEG_WHOLEBODY";
    public static final String MTAIENGINE_MODEL_REALTIMESEG_HALFBODY= "MTAIENGINE_MODEL_REALTIMESEG_HALFBODY";
    // This is the one real-time segmentation key with a HEAVY suffix. It is a separate value from
    // MTAIENGINE_MODEL_REALTIMESEG_HALFBODY on the line above.
    public static final String MTAIENGINE_MODEL_REALTIMESEG_HALFBODY_HEAVY= "MTAIENGINE_MODEL_REALTIMESEG_HALFBODY_HEAVY";
    public static final String MTAIENGINE_MODEL_REALTIMESEG_SKY = "MTAIENGINE_MODEL_REALTIMESEG_SKY";

    //动物
    public static final String MTAIENGINE_MODEL_ANIMAL_IRONMAN_MARK1 = "MTAIENGINE_MODEL_ANIMAL_IRONMAN_MARK1";
    public static final String MTAIENGINE_MODEL_ANIMAL_IRONMAN_MARK2 = "MTAIENGINE_MODEL_ANIMAL_IRONMAN_MARK2";
    public static final String MTAIENGINE_MODEL_ANIMAL_SPIDERMAN_MARK1 = "MTAIENGINE_MODEL_ANIMAL_SPIDERMAN_MARK1";
    public static final String MTAIENGINE_MODEL_ANIMAL_SPIDERMAN_MARK2 = "MTAIENGINE_MODEL_ANIMAL_SPIDERMAN_MARK2";


    //微观
    public static final String MTAIENGINE_MODEL_SKINMICRO_PORE = "MTAIENGINE_MODEL_SKINMICRO_PORE";

    //肩膀
    public static final String  MTAIENGINE_MODEL_SHOULDER_DETECTION = "MTAIENGINE_MODEL_SHOULDER_DETECTION";

    //锚点生成 A
    public static final String  MTAIENGINE_MODEL_ANCHOR_GENERATION_A = "MTAIENGINE_MODEL_ANCHOR_GENERATION_A";
    //锚点生成 B
    public static final String  MTAIENGINE_MODEL_ANCHOR_GENERATION_B = "MTAIENGINE_MODEL_ANCHOR_GENERATION_B";


    //物料跟踪
    public static final String  MTAIENGINE_MODEL_MATERIAL_TRACKING_FAST= "MTAIENGINE_MODEL_MATERIAL_TRACKING_FAST";
    // The FAST, NORMAL and HEAVY tracking keys differ only in their final word, and nothing in
    // this class chooses among them.
    public static final String  MTAIENGINE_MODEL_MATERIAL_TRACKING_NORMAL= "MTAIENGINE_MODEL_MATERIAL_TRACKING_NORMAL";
    public static final String  MTAIENGINE_MODEL_MATERIAL_TRACKING_HEAVY= "MTAIENGINE_MODEL_MATERIAL_TRACKING_HEAVY";

    //化妆模型
    public static final String  MTAIENGINE_MODEL_MAKEUP_EYE= "MTAIENGINE_MODEL_MAKEUP_EYE";
    public static final String  MTAIENGINE_MODEL_MAKEUP_BROW= "MTAIENGINE_MODEL_MAKEUP_BROW";
    public static final String  MTAIENGINE_MODEL_MAKEUP_MOUTH= "MTAIENGINE_MODEL_MAKEUP_MOUTH";

    //肩膀segment
    public static final String  MTAIENGINE_MODEL_SHOULDER_A = "MTAIENGINE_MODEL_SHOULDER_A";
    // These SHOULDER_A and SHOULDER_B keys are separate from MTAIENGINE_MODEL_SHOULDER_DETECTION
    // above and from MTAIENGINE_MODEL_BODYINONE_SHOULDER below.
    public static final String  MTAIENGINE_MODEL_SHOULDER_B= "MTAIENGINE_MODEL_SHOULDER_B";
    //cartoon
    public static final String  MTAIENGINE_MODEL_TO_KID = "MTAIENGINE_MODEL_TO_KID";

    //物品识别
    public static final String  MTAIENGINE_MODEL_ORNAMENT_DETECT = "MTAIENGINE_MODEL_ORNAMENT_DETECT";

    //彩铅
    public static final String  MTAIENGINE_MODEL_CSKETCH_FACE = "MTAIENGINE_MODEL_CSKETCH_FACE";
    public static final String  MTAIENGINE_MODEL_CSKETCH_BODY = "MTAIENGINE_MODEL_CSKETCH_BODY";

    //实例分割
    public static final String  MTAIENGINE_MODEL_INSTANCESEG_A_DETECTION = "MTAIENGINE_MODEL_INSTANCESEG_A_DETECTION";
    public static final String  MTAIENGINE_MODEL_INSTANCESEG_B_DETECTION = "MTAIENGINE_MODEL_INSTANCESEG_B_DETECTION";
    public static final String  MTAIENGINE_MODEL_INSTANCESEG_BACKONE_DETECTION = "MTAIENGINE_MODEL_INSTANCESEG_BACKONE_DETECTION";
    public static final String  MTAIENGINE_MODEL_INSTANCESEG_MASK_DETECTION = "MTAIENGINE_MODEL_INSTANCESEG_MASK_DETECTION";

    // This key is not under any grouping comment, and it shares its middle words with
    // PORTRAIT_INPAINTING_MODULE only by name; no code links the two.
    public static final String  MTAIENGINE_MODEL_PORTRAIT_INPAINTING = "MTAIENGINE_MODEL_PORTRAIT_INPAINTING";

    //肢体和半身模型
    public static final String  MTAIENGINE_MODEL_BODY_POSE = "MTAIENGINE_MODEL_BODY_POSE";
    public static final String  MTAIENGINE_MODEL_BODY_POSE_A = "MTAIENGINE_MODEL_BODY_POSE_A";
    public static final String  MTAIENGINE_MODEL_BODY_POSE_B = "MTAIENGINE_MODEL_BODY_POSE_B";
    public static final String  MTAIENGINE_MODEL_BODY_CONTOUR_A = "MTAIENGINE_MODEL_BODY_CONTOUR_A";
    public static final String  MTAIENGINE_MODEL_BODY_CONTOUR_B = "MTAIENGINE_MODEL_BODY_CONTOUR_B";
    // The CONTOUR38 keys add PHOTO and REALTIME forms and a P_PHOTO and P_REALTIME pair. All six
    // keys in this family are distinct values.
    public static final String  MTAIENGINE_MODEL_BODY_CONTOUR38_A = "MTAIENGINE_MODEL_BODY_CONTOUR38_A";
    public static final String  MTAIENGINE_MODEL_BODY_CONTOUR38_B = "MTAIENGINE_MODEL_BODY_CONTOUR38_B";
    public static final String  MTAIENGINE_MODEL_BODY_CONTOUR38_PHOTO = "MTAIENGINE_MODEL_BODY_CONTOUR38_PHOTO";
    public static final String  MTAIENGINE_MODEL_BODY_CONTOUR38_REALTIME = "MTAIENGINE_MODEL_BODY_CONTOUR38_REALTIME";
    public static final String  MTAIENGINE_MODEL_BODY_CONTOUR38_P_PHOTO = "MTAIENGINE_MODEL_BODY_CONTOUR38_P_PHOTO";
    public static final String  MTAIENGINE_MODEL_BODY_CONTOUR38_P_REALTIME = "MTAIENGINE_MODEL_BODY_CONTOUR38_P_REALTIME";
    public static final String  MTAIENGINE_MODEL_BODYINONE_POSE = "MTAIENGINE_MODEL_BODYINONE_POSE";
    public static final String  MTAIENGINE_MODEL_BODYINONE_BOX_A = "MTAIENGINE_MODEL_BODYINONE_BOX_A";
    public static final String  MTAIENGINE_MODEL_BODYINONE_BOX_B = "MTAIENGINE_MODEL_BODYINONE_BOX_B";
    public static final String  MTAIENGINE_MODEL_BODYINONE_SHOULDER = "MTAIENGINE_MODEL_BODYINONE_SHOULDER";
    public static final String  MTAIENGINE_MODEL_BODYINONE_CONTOUR = "MTAIENGINE_MODEL_BODYINONE_CONTOUR";


    //单图的检测
    public static final String MTAIENGINE_MODEL_IMAGE_DETECTION_A_SCENE = "MTAIENGINE_MODEL_IMAGE_DETECTION_A_SCENE";
    public static final String MTAIENGINE_MODEL_IMAGE_DETECTION_A_HUMAN = "MTAIENGINE_MODEL_IMAGE_DETECTION_A_HUMAN";
    public static final String MTAIENGINE_MODEL_IMAGE_DETECTION_B_SCENE = "MTAIENGINE_MODEL_IMAGE_DETECTION_B_SCENE";
    public static final String MTAIENGINE_MODEL_IMAGE_DETECTION_B_HUMAN = "MTAIENGINE_MODEL_IMAGE_DETECTION_B_HUMAN";


    public static final String MTAIENGINE_MODEL_REMOVE_WATERMARK= "MTAIENGINE_MODEL_REMOVE_WATERMARK";

    // Five keys share the 3DFACE prefix; each one's value is spelled exactly like its field name,
    // and that string is the key.
    public static final String MTAIENGINE_MODEL_3DFACE_UVMAP_3DOBJ= "MTAIENGINE_MODEL_3DFACE_UVMAP_3DOBJ";
    public static final String MTAIENGINE_MODEL_3DFACE_MODELCORE= "MTAIENGINE_MODEL_3DFACE_MODELCORE";
    public static final String MTAIENGINE_MODEL_3DFACE_CONTOURVERTEX= "MTAIENGINE_MODEL_3DFACE_CONTOURVERTEX";
    public static final String MTAIENGINE_MODEL_3DFACE_EXPRESSMAT_INITPARAM= "MTAIENGINE_MODEL_3DFACE_EXPRESSMAT_INITPARAM";
    public static final String MTAIENGINE_MODEL_3DFACE_LANMARK= "MTAIENGINE_MODEL_3DFACE_LANMARK";


    // The DL3D keys are named like DL3D_MODULE, but this class has no code that links the two.
    public static final String  MTAIENGINE_MODEL_DL3D_NET = "MTAIENGINE_MODEL_DL3D_NET";
    public static final String  MTAIENGINE_MODEL_DL3D_MESH= "MTAIENGINE_MODEL_DL3D_MESH";

    public static final String  MTAIENGINE_MODEL_SKINBCC = "MTAIENGINE_MODEL_SKINBCC";


    //TEETH_MODULE
    public static final String  MTAIENGINE_MODEL_TEETH_CLASSIFY = "MTAIENGINE_MODEL_TEETH_CLASSIFY";
    public static final String  MTAIENGINE_MODEL_TEETH_REFINE = "MTAIENGINE_MODEL_TEETH_REFINE";

    // These are separate from MTAIENGINE_MODEL_BODY_POSE and the A and B forms declared higher up,
    // even though they share the BODY_POSE and BODY_CONTOUR stems.
    public static final String  MTAIENGINE_MODEL_BODY_POSE_PHOTO = "MTAIENGINE_MODEL_BODY_POSE_PHOTO";
    public static final String  MTAIENGINE_MODEL_BODY_CONTOUR = "MTAIENGINE_MODEL_BODY_CONTOUR";

    public static final String  MTAIENGINE_MODEL_BODY_BOUND_A = "MTAIENGINE_MODEL_BODY_BOUND_A";
    public static final String  MTAIENGINE_MODEL_BODY_BOUND_B = "MTAIENGINE_MODEL_BODY_BOUND_B";

    // The hand keys are split across this block and the nail block further down. Since every key
    // is its own name, their position in the class has no effect.
    public static final String  MTAIENGINE_MODEL_HAND_TRACKER = "MTAIENGINE_MODEL_HAND_TRACKER";
    public static final String  MTAIENGINE_MODEL_HAND_GESTURE = "MTAIENGINE_MODEL_HAND_GESTURE";
    public static final String  MTAIENGINE_MODEL_HAND_POSE = "MTAIENGINE_MODEL_HAND_POSE";
    public static final String  MTAIENGINE_MODEL_HAND_GESTURE_A = "MTAIENGINE_MODEL_HAND_GESTURE_A";
    public static final String  MTAIENGINE_MODEL_HAND_GESTURE_B = "MTAIENGINE_MODEL_HAND_GESTURE_B";
    public static final String  MTAIENGINE_MODEL_FACE_ANA_CONFIG = "MTAIENGINE_MODEL_FACE_ANA_CONFIG";

    // This key is not under any grouping comment.
    public static final String  MTAIENGINE_MODEL_DETECT_FRAMEWORK_ROOT_CONFIG = "MTAIENGINE_MODEL_DETECT_FRAMEWORK_ROOT_CONFIG";

    public static final String MTAIENGINE_MODEL_CGSTYLE_SMALL_NET = "MTAIENGINE_MODEL_CGSTYLE_SMALL_NET";
    public static final String MTAIENGINE_MODEL_CGSTYLE_BIG_NET = "MTAIENGINE_MODEL_CGSTYLE_BIG_NET";

    // Only one key here carries the DENSEHAIR name, matching DENSEHAIR_MODULE by name only.
    public static final String MTAIENGINE_MODEL_DENSEHAIR_DISTILLATION = "MTAIENGINE_MODEL_DENSEHAIR_DISTILLATION";

    //皱纹检测
    public static final String MTAIENGINE_MODEL_WRINKLEDETECTION_EYE = "MTAIENGINE_MODEL_WRINKLEDETECTION_EYE";
    public static final String MTAIENGINE_MODEL_WRINKLEDETECTION_FOREHEAD = "MTAIENGINE_MODEL_WRINKLEDETECTION_FOREHEAD";
    public static final String MTAIENGINE_MODEL_WRINKLEDETECTION_NASO = "MTAIENGINE_MODEL_WRINKLEDETECTION_NASO";
    public static final String MTAIENGINE_MODEL_WRINKLEDETECTION_NECK = "MTAIENGINE_MODEL_WRINKLEDETECTION_NECK";

    // The three nail keys share the MTAIENGINE_MODEL_HAND_NAIL stem; the plain one and the DETECT
    // and RANGER forms are three distinct keys.
    public static final String MTAIENGINE_MODEL_HAND_NAIL = "MTAIENGINE_MODEL_HAND_NAIL";
    public static final String MTAIENGINE_MODEL_HAND_NAIL_DETECT = "MTAIENGINE_MODEL_HAND_NAIL_DETECT";
    public static final String MTAIENGINE_MODEL_HAND_NAIL_RANGER = "MTAIENGINE_MODEL_HAND_NAIL_RANGER";

    // These are the last constants in the class. The two hair classifier keys differ only in their
    // final digit, 0 or 1.
    public static final String MTAIENGINE_MODEL_HAIR_CLASSIFIER_HCLF0 = "MTAIENGINE_MODEL_HAIR_CLASSIFIER_HCLF0";
    public static final String MTAIENGINE_MODEL_HAIR_CLASSIFIER_HCLF1 = "MTAIENGINE_MODEL_HAIR_CLASSIFIER_HCLF1";

}
