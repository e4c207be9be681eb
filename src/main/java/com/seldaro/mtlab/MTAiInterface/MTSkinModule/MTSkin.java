/*
 * Groups one face's skin-analysis results under an integer ID: one attribute object per feature,
 * plus two extra MTSkinTone samplers and a runtime record. The constructor sets ID to -1 and
 * creates every attribute object, so a fresh instance has no null members. clone() starts from
 * Object.clone's field-by-field copy. It then replaces each non-null attribute with that
 * attribute's own clone, except skinToneSampler and lipColorSampler, which stay the same objects
 * in both copies.
 */
package com.seldaro.mtlab.MTAiInterface.MTSkinModule;

import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTAcne;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTAcneMark;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTBlackHead;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTBlackHeadDL;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTCrowFeet;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTEyeBag;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTEyeWrinkle;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTFlaw;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTForeheadWrinkle;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTNasolabialFold;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTNevus;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTPandaEye;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTPore;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTPoreSeg;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTRosacea;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTShinyFace;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTSkinRuntime;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTSkinSensitivity;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTSkinSensitivityFront;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTSkinTone;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTSkinType;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTTearThrough;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTWrinkleLYHPort;

/**
 * 皮肤模型对象类
 */
public class MTSkin implements Cloneable {
    /**
     * The constructor sets this to -1; as a primitive it is copied by value in clone().
     */
    public int ID;
    public MTEyeWrinkle eyeWrinkle;
    public MTCrowFeet crowFeet;
    public MTNasolabialFold nasolabialFold;
    public MTNevus nevus;
    public MTForeheadWrinkle foreheadWrinkle;
    public MTPore pore;
    public MTPandaEye pandaEye;
    public MTSkinTone skinTone;
    public MTRosacea rosacea;
    public MTFlaw flaw;
    public MTBlackHead blackHead;
    /**
     * This object is separate from blackHead, and the two are created and cloned independently.
     */
    public MTBlackHeadDL blackHeadDL;
    public MTAcne acne;
    public MTAcneMark acneMark;
    public MTShinyFace shiny;
    public MTTearThrough tearThrough;
    public MTEyeBag eyeBag;
    public MTSkinType skinType;
    public MTSkinSensitivity skinSensitivity;
    public MTSkinSensitivityFront skinSensitivityFront;
    public MTWrinkleLYHPort wrinkleLYHPort;
    public MTPoreSeg poreSeg;

    /**
     * Each sampler is its own object, distinct from skinTone, so writing to a sampler never alters
     * skinTone's fields even though all three share a type.
     */
    public MTSkinTone skinToneSampler;
    public MTSkinTone lipColorSampler;

    /**
     * Replaced by its own clone in clone(), like the attributes declared above it.
     */
    public MTSkinRuntime skinRuntime;

    /**
     * Every field is non-null when this returns, so code reading a fresh MTSkin needs no null
     * checks; the null checks in clone() matter only if a caller later sets a field to null.
     */
    public MTSkin()
    {
        ID = -1;
        eyeWrinkle = new MTEyeWrinkle();
        crowFeet = new MTCrowFeet();
        nasolabialFold = new MTNasolabialFold();
        nevus = new MTNevus();
        foreheadWrinkle = new MTForeheadWrinkle();
        pore = new MTPore();
        pandaEye = new MTPandaEye();
        skinTone = new MTSkinTone();
        rosacea = new MTRosacea();
        flaw = new MTFlaw();
        blackHead = new MTBlackHead();
        blackHeadDL = new MTBlackHeadDL();
        acne = new MTAcne();
        acneMark = new MTAcneMark();
        shiny = new MTShinyFace();
        tearThrough = new MTTearThrough();
        eyeBag = new MTEyeBag();
        skinType = new MTSkinType();
        skinSensitivity = new MTSkinSensitivity();
        skinSensitivityFront = new MTSkinSensitivityFront();
        wrinkleLYHPort = new MTWrinkleLYHPort();
        poreSeg = new MTPoreSeg();

        skinToneSampler = new MTSkinTone();
        lipColorSampler = new MTSkinTone();
        skinRuntime = new MTSkinRuntime();
    }

    @Override
    public Object clone() throws CloneNotSupportedException 
    {
        // super.clone copies ID and every reference, so until the blocks below run, the copy
        // shares each attribute object with this one.
        MTSkin mtSkin = (MTSkin) super.clone();

        if (null != mtSkin) {
            // Each attribute is swapped for its own clone only when non-null; a field set to null
            // stays null in the copy instead of throwing.
            if (eyeWrinkle != null) {
                mtSkin.eyeWrinkle = (MTEyeWrinkle) eyeWrinkle.clone();
            }
            if (crowFeet != null) {
                mtSkin.crowFeet = (MTCrowFeet) crowFeet.clone();
            }
            if (nasolabialFold != null) {
                mtSkin.nasolabialFold = (MTNasolabialFold) nasolabialFold.clone();
            }

            if (nevus != null) {
                mtSkin.nevus = (MTNevus) nevus.clone();
            }

            if (foreheadWrinkle != null) {
                mtSkin.foreheadWrinkle = (MTForeheadWrinkle) foreheadWrinkle.clone();
            }
            if (pore != null) {
                mtSkin.pore = (MTPore) pore.clone();
            }

            if (pandaEye != null) {
                mtSkin.pandaEye = (MTPandaEye) pandaEye.clone();
            }
            if (skinTone != null) {
                mtSkin.skinTone = (MTSkinTone) skinTone.clone();
            }

            if (rosacea != null) {
                mtSkin.rosacea = (MTRosacea) rosacea.clone();
            }
            if (flaw != null) {
                mtSkin.flaw = (MTFlaw) flaw.clone();
            }

            if (blackHead != null) {
                mtSkin.blackHead = (MTBlackHead) blackHead.clone();
            }
            if (blackHeadDL != null) {
                mtSkin.blackHeadDL = (MTBlackHeadDL) blackHeadDL.clone();
            }
            if (acne != null) {
                mtSkin.acne = (MTAcne) acne.clone();
            }

            if (acneMark != null) {
                mtSkin.acneMark = (MTAcneMark) acneMark.clone();
            }

            if (shiny != null) {
                mtSkin.shiny = (MTShinyFace) shiny.clone();
            }

            if (tearThrough != null) {
                mtSkin.tearThrough = (MTTearThrough) tearThrough.clone();
            }
            if (eyeBag != null) {
                mtSkin.eyeBag = (MTEyeBag) eyeBag.clone();
            }
            if (skinType != null) {
                mtSkin.skinType = (MTSkinType) skinType.clone();
            }
            if (skinSensitivity != null) {
                mtSkin.skinSensitivity = (MTSkinSensitivity) skinSensitivity.clone();
            }
            if (skinSensitivityFront != null) {
                mtSkin.skinSensitivityFront = (MTSkinSensitivityFront) skinSensitivityFront.clone();
            }

            if (wrinkleLYHPort != null) {
                mtSkin.wrinkleLYHPort = (MTWrinkleLYHPort) wrinkleLYHPort.clone();
            }

            // poreSeg and skinRuntime use the same non-null check as the attributes above.
            if (null != poreSeg) {
                mtSkin.poreSeg = (MTPoreSeg) poreSeg.clone();
            }

            if (null != skinRuntime) {
                mtSkin.skinRuntime = (MTSkinRuntime) skinRuntime.clone();
            }
        }
        // Callers cast the returned Object back to MTSkin.
        return mtSkin;
    }
}
