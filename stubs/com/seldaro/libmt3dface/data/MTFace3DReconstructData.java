// Stand-in for the 3D face library's MTFace3DReconstructData data holder (the native library can't be had).
package com.seldaro.libmt3dface.data;

public class MTFace3DReconstructData {
    public MTFace3DMesh Mesh3D;
    public MTFace3DPosture Posture;
    public MTFace3DFitParam FitParam;
    public MTFace3DLandmarkInfo LandMarkInfo;
}
