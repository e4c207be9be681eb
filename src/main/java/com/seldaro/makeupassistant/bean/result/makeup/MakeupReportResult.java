/*
 * Groups the per-part makeup results of one analysis (base makeup, concealer, eye, eyebrow, face
 * and lip), each as its own typed part object, plus an int skin level. It is the makeup_report of
 * an analysis result. Any part not supplied stays null, so each one needs a check before use.
 */
package com.seldaro.makeupassistant.bean.result.makeup;

import com.seldaro.makeupcore.bean.BaseBean;

/**
 * 分析结果下的makeup_report
 */
public class MakeupReportResult extends BaseBean {
    private BaseMakeupResult base_makeup;
    /**
     * Concealer reuses SkinPartResult, so it also carries the skin age, colour and quality fields.
     */
    private SkinPartResult concealer;
    private EyePartResult eye;
    private EyebrowPartResult eyebrow;
    private FacePartResult face;
    private LipPartResult lip;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int skin_level;

    public BaseMakeupResult getBase_makeup() {
        return base_makeup;
    }

    public SkinPartResult getConcealer() {
        return concealer;
    }

    public EyePartResult getEye() {
        return eye;
    }

    public EyebrowPartResult getEyebrow() {
        return eyebrow;
    }

    public FacePartResult getFace() {
        return face;
    }

    public LipPartResult getLip() {
        return lip;
    }

    public int getSkin_level() {
        return skin_level;
    }

    public void setBase_makeup(BaseMakeupResult base_makeup) {
        this.base_makeup = base_makeup;
    }

    public void setConcealer(SkinPartResult concealer) {
        this.concealer = concealer;
    }

    public void setEye(EyePartResult eye) {
        this.eye = eye;
    }

    public void setEyebrow(EyebrowPartResult eyebrow) {
        this.eyebrow = eyebrow;
    }

    public void setFace(FacePartResult face) {
        this.face = face;
    }

    public void setLip(LipPartResult lip) {
        this.lip = lip;
    }

    public void setSkin_level(int skin_level) {
        this.skin_level = skin_level;
    }
}
