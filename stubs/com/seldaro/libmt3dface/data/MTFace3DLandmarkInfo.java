// Stand-in for the 3D face library's MTFace3DLandmarkInfo data holder (the native library can't be had).
package com.seldaro.libmt3dface.data;

public class MTFace3DLandmarkInfo {
}
