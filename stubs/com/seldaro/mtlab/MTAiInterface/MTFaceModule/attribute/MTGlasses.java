// Stand-in for the native AI engine's MTGlasses face attribute (the engine library can't be had).
package com.seldaro.mtlab.MTAiInterface.MTFaceModule.attribute;

public class MTGlasses {
    public int top = -1;
}
