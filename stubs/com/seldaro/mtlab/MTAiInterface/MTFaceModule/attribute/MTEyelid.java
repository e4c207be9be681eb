// Stand-in for the native AI engine's MTEyelid face attribute (the engine library can't be had).
package com.seldaro.mtlab.MTAiInterface.MTFaceModule.attribute;

public class MTEyelid {
    public Type left = new Type();
    public Type right = new Type();

    public static class Type {
        public int top = -1;
    }
}
