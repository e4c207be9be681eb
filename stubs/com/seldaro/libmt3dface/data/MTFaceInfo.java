// Stand-in for the 3D face library's MTFaceInfo data holder (the native library can't be had).
package com.seldaro.libmt3dface.data;

public class MTFaceInfo {
    public int FaceID;
    public int FaceWidth;
    public int FaceHeight;
    public float[] Face2DPoints;
}
