/*
 * Holds a converted skin analysis as twelve sections, each a small nested class with public fields
 * and no behaviour. Lombok's @Getter and @Setter generate accessors for the private section
 * fields, and SkinConverter.toSkinReport fills the report through those setters. When the
 * converter builds a report, a section is null whenever the matching source attribute was null.
 */
package com.seldaro.makeupassistant.skinanalysis;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

/**
 * The Lombok annotations cover only this class's own fields, so the nested classes are read
 * through their public fields. The field shiny gets getShiny and setShiny.
 */
@Getter
@Setter
public class SkinReport {


    public static class Pore{//毛孔
        public boolean forehead;//额头
        public boolean betweenBrows;//眉间
        public boolean rightCheek;//右脸颊
        public boolean leftCheek;//左脸颊
    }

    public static class Blackhead{//黑头
        public int count;//黑头数
        /**
         * A list of point lists. When filled by SkinConverter it is the same list object held by
         * the source attribute.
         */
        public ArrayList<ArrayList<PointF>> pathPoints;
        public float areaPercent;//皮肤面积占比
    }

    public static class ForeheadWrinkle{//抬头纹
        public boolean foreheadWrinkle;//有无抬头纹
        public ArrayList<ArrayList<PointF>> pathPoints;
        public float wrinkleAreaPercent;//抬头纹占图片百分比面积
    }

    public static class Flaw{//皮肤瑕疵

        /**
         * The explicit 0 equals Java's default for int, and toFlaw overwrites it.
         */
        public int flawCount=0;
        public int[] flawTypes;//瑕疵类型
        public RectF[] flawRects;
    }

    public static class ShinyFace{//油脸
        public int shinyCount;
        public RectF[] shinyRects;
        public float shinyAreaPercent;
    }

    public static class PandaEye{//熊猫眼
        public boolean leftPandaEye;//左眼是否有熊猫眼
        public boolean rightPandaEye;//右眼是否有熊猫眼
        /**
         * Each array holds one code per entry of the source array, in the same order, and is null
         * rather than empty when the source gave none. Unknown values are coded 0.
         */
        public int[] leftType;//熊猫眼类型：1:阴影型 2:色素型 3:无阴影型
        public int[] leftLevel;//熊猫眼程度 1:轻度 2:中度 3:重度

        /**
         * These use the same codes as leftType and leftLevel.
         */
        public int[] rightType;
        public int[] rightLevel;

        public ArrayList<ArrayList<PointF>> leftPathPoints;
        public ArrayList<ArrayList<PointF>> rightPathPoints;

    }

    public static class NasolabialFold{//法令纹

        public boolean leftNasolabialFold; // true 存在 flase 无法令纹
        public boolean rightNasolabialFold;// true 存在 flase 无法令纹
        public ArrayList<ArrayList<PointF>> leftPathPoints; //左法令纹点  点集
        public ArrayList<ArrayList<PointF>> rightPathPoints;//右法令纹点  点集
        public float leftAreaPercent;//左法令纹占图比例
        public float rightAreaPercent;//右法令纹占图比例
    }

    public static class CrowFeet{//鱼尾纹

        public boolean leftCrowFeet;//左鱼尾纹有无
        public boolean rightCrowFeet;//右鱼尾纹有无
        public ArrayList<ArrayList<PointF>> leftPathPoints;//左鱼尾纹点集
        public ArrayList<ArrayList<PointF>> rightPathPoints;//右鱼尾纹点集
        public float leftAreaPercent;//左眼纹理占比
        public float rightAreaPercent;//右眼纹理占比
    }

    public static class EyeWrinkle{//眼周细纹

        public boolean leftWrinkle;//左眼周有皱纹
        public boolean rightWrinkle;//右眼周有皱纹

        public boolean leftFineline;//左眼周有细纹
        public boolean rightFineline;//右眼周有细纹

        public ArrayList<ArrayList<PointF>> leftPathPoints;//左眼纹点集
        public ArrayList<ArrayList<PointF>> rightPathPoints;//右眼纹点集

        public float leftAreaPercent;
        public float rightAreaPercent;
    }

    /**
     * These defaults hold only for a SkinType made outside the converter; toSkinType overwrites
     * all three fields.
     */
    public static class SkinType{//皮肤类型
        //皮肤类型值，默认 -1
        public int type = -1;
        public float tregionShinyRatio = 0;//T区油光比
        public float cheekRedValue = 0;//面颊红色值分数
    }

    public static class SkinSensitivity{//皮肤敏感度

        public boolean sensitive = false;//true敏感，false不敏感，默认不敏感
        public float sensitiveScore = 0;//是否敏感的分值
        public float secondaryScore = 0;//附加分值，默认 0
    }

    /**
     * All three values are copied unchanged from the source's skinBrightLvl, skinHueDelta and
     * skinTone24.
     */
    public static class SkinTone{//肤色

        public int brightLevel;//皮肤亮度等级
        public int hueDelta;//皮肤色调
        public int skinTone24;//肌肤色值
    }

    /**
     * Every section is null until it is set, so callers must check a section before reading its
     * fields.
     */
    private EyeWrinkle eyeWrinkle;
    private CrowFeet crowFeet;
    private NasolabialFold nasolabialFold;
    private ForeheadWrinkle foreheadWrinkle;
    private Pore pore;
    private Flaw flaw;
    private SkinTone skinTone;
    private SkinType skinType;
    private SkinSensitivity skinSensitivity;
    private ShinyFace shiny;
    private PandaEye pandaEye;
    private Blackhead blackhead;

}
