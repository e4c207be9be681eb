// Stand-in for the native AI engine's face detection result (the engine library can't be had).
package com.seldaro.mtlab.MTAiInterface.MTFaceModule;

import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineSize;

public class MTFaceResult implements Cloneable {
    public boolean normalize = true;
    public int orientation = 1;
    public MTAiEngineSize size;
    public MTFace[] faces;
    public float runTime;

    @Override
    public Object clone() throws CloneNotSupportedException {
        MTFaceResult copy = (MTFaceResult) super.clone();
        if (size != null) {
            copy.size = new MTAiEngineSize(size);
        }
        if (faces != null) {
            copy.faces = new MTFace[faces.length];
            for (int i = 0; i < faces.length; i++) {
                copy.faces[i] = faces[i] == null ? null : (MTFace) faces[i].clone();
            }
        }
        return copy;
    }
}
