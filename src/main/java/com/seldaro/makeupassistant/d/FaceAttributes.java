/*
 * Mutable holder for one face's attribute codes, filled by FaceAttributeMapper.fromFace. Every
 * field starts null, and each getter or setter reads or writes one field with no checks, so a
 * field stays null unless something sets it.
 */
package com.seldaro.makeupassistant.d;

public class FaceAttributes {
    /**
     * 眉型
     */
    private String eyebrowType;

    /**
     * 眉毛粗细
     */
    private String eyebrowThick;

    /**
     * 眉分布
     */
    private String eyebrowDistribute;

    /**
     * 眉间距
     */
    private String eyebrowSpacing;

    /**
     * 眼间距
     */
    private String eyeSpacing;

    /**
     * 左眼皮
     */
    private String eyelidLeft;

    /**
     * 右眼皮
     */
    private String eyelidRight;

    /**
     * 眼部区域
     */
    private String eyeArea;

    /**
     * 鼻翼
     */
    private String noseWing;

    /**
     * 嘴唇厚度
     */
    private String lipThick;

    /**
     * 唇峰 Lip peak
     */
    private String lipPeak;

    /**
     * 脸型
     */
    private String faceType;

    /**
     * 下颚
     */
    private String jawShape;

    /**
     * 脸颊
     */
    private String cheekShape;

    /**
     * Like the other facial-feature getters through getFaceType, returns the code copied unchanged
     * from the face model, or null if it was never set.
     */
    public String getEyebrowType()
    {
        return eyebrowType;
    }

    public void setEyebrowType(String eyebrowType)
    {
        this.eyebrowType = eyebrowType;
    }

    public String getEyebrowThick()
    {
        return eyebrowThick;
    }

    public void setEyebrowThick(String eyebrowThick)
    {
        this.eyebrowThick = eyebrowThick;
    }

    public String getEyebrowDistribute()
    {
        return eyebrowDistribute;
    }

    public void setEyebrowDistribute(String eyebrowDistribute)
    {
        this.eyebrowDistribute = eyebrowDistribute;
    }

    public String getEyebrowSpacing()
    {
        return eyebrowSpacing;
    }

    public void setEyebrowSpacing(String eyebrowSpacing)
    {
        this.eyebrowSpacing = eyebrowSpacing;
    }

    public String getEyeSpacing()
    {
        return eyeSpacing;
    }

    public void setEyeSpacing(String eyeSpacing)
    {
        this.eyeSpacing = eyeSpacing;
    }

    public String getEyeArea()
    {
        return eyeArea;
    }

    public void setEyeArea(String eyeArea)
    {
        this.eyeArea = eyeArea;
    }

    public String getNoseWing()
    {
        return noseWing;
    }

    public void setNoseWing(String noseWing)
    {
        this.noseWing = noseWing;
    }

    public String getLipThick()
    {
        return lipThick;
    }

    public void setLipThick(String lipThick)
    {
        this.lipThick = lipThick;
    }

    public String getLipPeak()
    {
        return lipPeak;
    }

    public void setLipPeak(String lipPeak)
    {
        this.lipPeak = lipPeak;
    }

    public String getFaceType()
    {
        return faceType;
    }

    public void setFaceType(String faceType)
    {
        this.faceType = faceType;
    }

    /**
     * Null when the face had no eyelid data; "" when this side was missing or of an unknown type;
     * otherwise bb01, bb02 or bb03.
     */
    public String getEyelidLeft()
    {
        return eyelidLeft;
    }

    public void setEyelidLeft(String eyelidLeft)
    {
        this.eyelidLeft = eyelidLeft;
    }

    /**
     * Follows the same rules as the left eyelid, taken from the right side.
     */
    public String getEyelidRight()
    {
        return eyelidRight;
    }

    public void setEyelidRight(String eyelidRight)
    {
        this.eyelidRight = eyelidRight;
    }

    /**
     * One of fa01, fa02 or fa03, or null when jaw data was missing or its top value was not 0, 1
     * or 2.
     */
    public String getJawShape()
    {
        return jawShape;
    }

    /**
     * Accepts any string, including null; nothing here limits it to the fa codes.
     */
    public void setJawShape(String jawShape)
    {
        this.jawShape = jawShape;
    }

    /**
     * ea01 or ea02, or null when cheek data was missing or its top value was not 0 or 1.
     */
    public String getCheekShape()
    {
        return cheekShape;
    }

    public void setCheekShape(String cheekShape)
    {
        this.cheekShape = cheekShape;
    }

}
