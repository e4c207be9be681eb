/*
 * Stores a mesh as three public arrays (two of float, one of short) plus two int counts, and makes
 * deep copies of it through clone.
 */
package com.seldaro.mtlab.MTAiInterface.MTDL3DModule.attribute;

public class MTDL3DMesh implements Cloneable{
    public float[] pVertices;
    public float[] pVerticesTexture;
    public short[] pTriangles;
    public int nVertex;
    public int nTriangle;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies the counts and the array references; each non-empty array is then
        // swapped for its own copy, so a null or zero-length array stays the same reference in
        // both objects.
        MTDL3DMesh mesh = (MTDL3DMesh)super.clone();

        if(mesh!=null){
            if(pVertices!=null && pVertices.length>0){
                float[] pVertices_ = new float[pVertices.length];
                System.arraycopy(this.pVertices,0,pVertices_,0,pVertices.length);
                mesh.pVertices = pVertices_;
            }

            if(pVerticesTexture!=null && pVerticesTexture.length>0){
                float[] pVerticesTexture_ = new float[pVerticesTexture.length];
                System.arraycopy(this.pVerticesTexture,0,pVerticesTexture_,0,pVerticesTexture.length);
                mesh.pVerticesTexture = pVerticesTexture_;
            }

            if(pTriangles!=null && pTriangles.length>0){
                short[] pTriangles_ = new short[pTriangles.length];
                System.arraycopy(this.pTriangles,0,pTriangles_,0,pTriangles.length);
                mesh.pTriangles = pTriangles_;
            }
        }

        return mesh;
    }
}
