// Stand-in for the native AI engine's MTFacialFeatureDL face attribute (the engine library can't be had).
package com.seldaro.mtlab.MTAiInterface.MTFaceModule.attribute;

public class MTFacialFeatureDL {
}
