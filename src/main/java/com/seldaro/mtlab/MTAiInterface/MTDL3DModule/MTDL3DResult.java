/*
 * Bundles the DL3D output for one image (size, orientation, normalisation flag, run time and an
 * array of MTDL3D) and deep-copies it in clone.
 */
package com.seldaro.mtlab.MTAiInterface.MTDL3DModule;

import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineSize;

public class MTDL3DResult implements Cloneable {
    public boolean normalize;   //是否有归一化
    public int orientation; //图片的旋转角度
    public MTAiEngineSize size; //检测图像的大小
    public MTDL3D[] dl3ds;
    public float runTime;   //检测耗时

    public MTDL3DResult() {
        // normalize starts true; the other fields keep their Java defaults until they are filled.
        normalize = true;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        MTDL3DResult result = (MTDL3DResult) super.clone();
        if (result == null) {
            return result;
        }
        if (size != null) {
            result.size = new MTAiEngineSize(size.width, size.height);
        }
        // A non-empty array gets new MTDL3D copies, while a null or empty array keeps the
        // reference that super.clone copied.
        if (dl3ds != null && dl3ds.length > 0) {
            result.dl3ds = new MTDL3D[dl3ds.length];
            for (int i = 0; i < dl3ds.length; i++) {
                result.dl3ds[i] = (MTDL3D) dl3ds[i].clone();
            }
        }
        return result;
    }
}
