/*
 * Holds one face's DL3D output (a face id plus Net and Mesh results) and deep-copies both results
 * in clone.
 */
package com.seldaro.mtlab.MTAiInterface.MTDL3DModule;

import com.seldaro.mtlab.MTAiInterface.MTDL3DModule.attribute.MTDL3DMesh;
import com.seldaro.mtlab.MTAiInterface.MTDL3DModule.attribute.MTDL3DNet;

/**
 * 人脸Dl3D的属性
 */
public class MTDL3D implements Cloneable {
    public int nFaceID;
    public MTDL3DNet dl3dNetResult; //3D Net检测结果
    public MTDL3DMesh dl3dMeshResult;   //3D Mesh检测结果

    public MTDL3D() {
        // The id starts at -1, and both results start as new objects rather than null, so clone
        // copies them unless a caller sets them to null.
        this.nFaceID = -1;
        dl3dNetResult = new MTDL3DNet();
        dl3dMeshResult = new MTDL3DMesh();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        MTDL3D dl3D = (MTDL3D) super.clone();
        if (dl3D == null) {
            return dl3D;
        }
        if (dl3D.dl3dNetResult != null) {
            dl3D.dl3dNetResult = (MTDL3DNet) dl3dNetResult.clone();
        }
        if (dl3D.dl3dMeshResult != null) {
            dl3D.dl3dMeshResult = (MTDL3DMesh) dl3dMeshResult.clone();
        }
        return dl3D;
    }
}
