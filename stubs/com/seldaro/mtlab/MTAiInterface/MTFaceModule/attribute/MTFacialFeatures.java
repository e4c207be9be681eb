// Stand-in for the native AI engine's MTFacialFeatures face attribute (the engine library can't be had).
package com.seldaro.mtlab.MTAiInterface.MTFaceModule.attribute;

// The stand-in engine classifies no facial feature, so each code is empty (unknown), never null.
public class MTFacialFeatures {
    public String eyeAreaCode = "";
    public String eyeSpacingCode = "";
    public String eyebrowDistributeCode = "";
    public String eyebrowSpacingCode = "";
    public String eyebrowThickCode = "";
    public String eyebrowTypeCode = "";
    public String faceTypeCode = "";
    public String lipPeakCode = "";
    public String lipThickCode = "";
    public String noseWingCode = "";
}
