// Stand-in for the 3D face library's MTFace3DMesh data holder (the native library can't be had).
package com.seldaro.libmt3dface.data;

public class MTFace3DMesh {
    public int nVertex;
    public int nTriangle;
    public long ptrReconstructVertexs;
    public long ptrTextureCoordinates;
    public long ptrTriangleIndex;
    public long ptrVertexNormals;
}
