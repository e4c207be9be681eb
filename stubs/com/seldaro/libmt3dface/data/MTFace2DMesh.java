// Stand-in for the 3D face library's MTFace2DMesh data holder (the native library can't be had).
package com.seldaro.libmt3dface.data;

public class MTFace2DMesh {
    public int nVertex;
    public int nTriangle;
    public long ptrVertexs;
    public long ptrTextureCoordinates;
    public long ptrTriangleIndex;
}
