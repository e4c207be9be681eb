/*
 * Holds one skin micro-analysis result as public fields in groups, each led by a has* flag that
 * says whether that group was filled, alongside scores, ranks, images or masks and contour paths.
 * The constructor starts every group empty: flags false, numbers 0, references null. clone() first
 * copies all fields shallowly through Object.clone. It then replaces each non-null MTAiEngineImage
 * with that image's own clone and rebuilds the two contour lists point by point, so the copy gets
 * its own image objects and its own path points.
 */
package com.seldaro.mtlab.MTAiInterface.MTSkinMicroModule;

import android.graphics.PointF;

import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineImage;

import java.util.ArrayList;

/**
 * 皮肤微观结果类
 */
public class MTSkinMicro implements  Cloneable {
    /**
     * When false, the pore fields that follow keep the constructor defaults of 0 and null.
     */
    public boolean hasPore;
    public float poreScore;  // 毛孔得分
    public int poreRank;
    public MTAiEngineImage poreMask;
    /**
     * The outer list holds one contour per pore region, and each contour is an ordered list of
     * points; clone() copies both levels and every PointF.
     */
    public ArrayList<ArrayList<PointF>> porePath;   // 毛孔区域轮廓集合

    public boolean hasPigment;    /// 有色素结果
    public int pigmentWLScore;    /// 白光光源下得色素得分
    public int pigmentPLScore;    /// 黄光光源下得色素得分
    public MTAiEngineImage pigmentWLImage;  /// 白光光源下得色素图
    public MTAiEngineImage pigmentPLImage;  /// 黄光光源下得色素图

    public boolean hasBlackHead;    /// 有黑头结果
    public int blackHeadScore;      /// 黑头得分
    public int redHeadScore;        /// 红头子得分
    public MTAiEngineImage blackHeadImage;    /// 黑头图

    public boolean hasComplexion;       /// 有肤色结果
    public int pantoneColorLevel;       /// 色度等级
    public int pantoneLLevel;           /// 亮度等级
    public int complexionScore;         /// 肤色得分
    /**
     * super.clone copies only this array reference and clone() does not replace it, so an original
     * and its copy refer to one array, and changing an element shows in both.
     */
    public int[] pantoneIndices;        /// 匹配的潘通色号索引
    public String pantoneName;          /// 匹配的潘通色名

    public boolean hasWaterOil;         /// 有水油结果
    public int waterOilWaterScore;      /// 角质水份得分
    public int waterOilOilScore;        /// 油脂得分

    public boolean hasDefinition;       /// 有生动度结果
    public boolean isDefinition;        /// 是否生动
    public float defineValue;           /// 饱和度标准差

    public boolean hasRBXRed;            /// 有红血丝结果
    public MTAiEngineImage RBXRedImage;  /// 红血丝图

    public boolean hasRBXBrown;          /// 有棕色结果
    public MTAiEngineImage RBXBrownImage; /// 棕色图

    public boolean hasRBXGray;           /// 有灰色结果
    public MTAiEngineImage RBXGrayMask;  /// 灰色Mask

    public boolean hasSkinCell;         /// 有角质层结果
    public int skinCellScore;           /// 角质层得分
    public MTAiEngineImage skinCellImage;   /// 角质块

    public boolean hasSensitivity;      /// 有敏感度结果
    public int sensitivityScore;        /// 敏感度得分
    public MTAiEngineImage sensitivityImage;   /// 敏感度掩码

    public boolean hasFiberResidue;     /// 有纤维残留结果
    public int fiberResidueScore;       /// 纤维残留得分
    public MTAiEngineImage fiberResidueImage;   /// 纤维残留

    public boolean hasMakupResidue;     /// 有化妆品残留结果
    public int makeupResidueScore;      /// 化妆品残留得分
    public MTAiEngineImage makeupResidueMask;   /// 化妆品残留

    public boolean hasSunScreen;        /// 有防晒结果
    public int sunScreenScore;          /// 防晒得分
    public MTAiEngineImage sunScreenMask;       /// 防晒mask

    public boolean hasOil;              /// 有油脂结果
    public float oilScore;              /// 油脂得分
    public int oilRank;
    public MTAiEngineImage oilMask;
    /**
     * Has the same nesting as porePath and is copied the same way in clone().
     */
    public ArrayList<ArrayList<PointF>> oilPath;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies every primitive and every reference as is; the steps below swap in
        // new objects only for the image fields and the two path lists.
        MTSkinMicro mtSkinMicro = (MTSkinMicro) super.clone();
        // Each image field is cloned only when non-null, so a result with missing groups clones
        // without a NullPointerException, and a null field stays null in the copy.
        if (null != poreMask) {
            mtSkinMicro.poreMask = (MTAiEngineImage) poreMask.clone();
        }

        if (null != porePath) {
            // Rebuilds the list in two levels. An empty porePath gives an empty new list, while a
            // null inner contour would throw NullPointerException at subPath.size(), so inner
            // lists must be non-null.
            ArrayList<ArrayList<PointF>> tmpPath = new ArrayList<>();
            for (int i = 0; i < porePath.size(); ++i) {
                ArrayList<PointF> subTmpPath = new ArrayList<>();
                ArrayList<PointF> subPath = porePath.get(i);
                for (int j = 0; j < subPath.size(); ++j) {
                    // A new PointF per point keeps the copy's coordinates independent: moving a
                    // point in the copy leaves the original's point where it was.
                    subTmpPath.add(new PointF(subPath.get(j).x, subPath.get(j).y));
                }
                tmpPath.add(subTmpPath);
            }
            mtSkinMicro.porePath = tmpPath;
        }

        if (null != pigmentWLImage) {
            mtSkinMicro.pigmentWLImage = (MTAiEngineImage) pigmentWLImage.clone();
        }
        if (null != pigmentPLImage) {
            mtSkinMicro.pigmentPLImage = (MTAiEngineImage) pigmentPLImage.clone();
        }
        if (null != blackHeadImage) {
            mtSkinMicro.blackHeadImage = (MTAiEngineImage) blackHeadImage.clone();
        }

        if (null != RBXRedImage) {
            mtSkinMicro.RBXRedImage = (MTAiEngineImage) RBXRedImage.clone();
        }

        if (null != RBXBrownImage) {
            mtSkinMicro.RBXBrownImage = (MTAiEngineImage) RBXBrownImage.clone();
        }

        if(null != RBXGrayMask)
        {
            mtSkinMicro.RBXGrayMask = (MTAiEngineImage) RBXGrayMask.clone();
        }

        if (null != skinCellImage) {
            mtSkinMicro.skinCellImage = (MTAiEngineImage) skinCellImage.clone();
        }
        if (null != sensitivityImage) {
            mtSkinMicro.sensitivityImage = (MTAiEngineImage) sensitivityImage.clone();
        }
        if (null != fiberResidueImage) {
            mtSkinMicro.fiberResidueImage = (MTAiEngineImage) fiberResidueImage.clone();
        }
        if (null != makeupResidueMask) {
            mtSkinMicro.makeupResidueMask = (MTAiEngineImage) makeupResidueMask.clone();
        }
        if (null != sunScreenMask) {
            mtSkinMicro.sunScreenMask = (MTAiEngineImage) sunScreenMask.clone();
        }

        if (null != oilMask) {
            mtSkinMicro.oilMask = (MTAiEngineImage) oilMask.clone();
        }

        if (null != oilPath) {
            // Uses the same two-level copy as porePath, with the same rule that inner lists must
            // be non-null.
            ArrayList<ArrayList<PointF>> tmpPath = new ArrayList<ArrayList<PointF>>();
            for (int i = 0; i < oilPath.size(); ++i) {
                ArrayList<PointF> subTmpPath = new ArrayList<PointF>();
                ArrayList<PointF> subPath = oilPath.get(i);
                for (int j = 0; j < subPath.size(); ++j) {
                    subTmpPath.add(new PointF(subPath.get(j).x, subPath.get(j).y));
                }
                tmpPath.add(subTmpPath);
            }
            mtSkinMicro.oilPath = tmpPath;
        }

        // The result is returned as Object, so callers cast it back to MTSkinMicro.
        return mtSkinMicro;
    }

    /**
     * Sets every field to its Java default explicitly, so a new instance reports no result in any
     * group until the fields are filled in.
     */
    public MTSkinMicro()
    {
        hasPore = false;
        poreScore = 0;
        poreRank = 0;
        poreMask = null;
        porePath = null;

        hasPigment = false;
        pigmentWLScore = 0;
        pigmentPLScore = 0;
        pigmentWLImage = null;
        pigmentPLImage = null;

        hasBlackHead = false;
        blackHeadScore = 0;
        redHeadScore = 0;
        blackHeadImage = null;

        hasComplexion = false;
        pantoneColorLevel = 0;
        pantoneLLevel = 0;
        complexionScore = 0;
        pantoneIndices = null;
        pantoneName = null;

        hasWaterOil = false;
        waterOilWaterScore = 0;
        waterOilOilScore = 0;

        hasDefinition = false;
        isDefinition = false;
        defineValue = 0;

        hasRBXRed = false;
        RBXRedImage = null;

        hasRBXBrown = false;
        RBXBrownImage = null;

        hasRBXGray = false;
        RBXGrayMask = null;

        hasSkinCell = false;
        skinCellScore = 0;
        skinCellImage = null;

        hasSensitivity = false;
        sensitivityScore = 0;
        sensitivityImage = null;

        hasFiberResidue = false;
        fiberResidueScore = 0;
        fiberResidueImage = null;

        hasMakupResidue = false;
        makeupResidueScore = 0;
        makeupResidueMask = null;

        hasSunScreen = false;
        sunScreenScore = 0;
        sunScreenMask = null;

        hasOil = false;
        oilScore = 0;
        oilRank = 0;
        oilMask = null;
        oilPath = null;
    }
}
