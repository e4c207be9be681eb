/*
 * Wraps a native head-scale effect behind a handle that the constructor creates and every other
 * native call receives. Callers push face data, a portrait mask and tuning values through the
 * setters, then render with drawFrame or runBackgroundRepair, which take source and destination
 * textures and framebuffers plus the frame size; getters read face and vertex results back from
 * the native side. Only the constructor and init retry after loading the library through
 * MTRtEffectConfigJNI; the other calls assume it is already loaded.
 */
package com.seldaro.core.facelift;

import com.seldaro.core.MTRtEffectConfigJNI;
import com.seldaro.core.MTRtEffectFaceData;

import java.nio.ByteBuffer;

public class MTHeadScale {
    /**
     * Zero until nativeCreate returns; if the retry in the constructor also fails, the error
     * escapes and no object is produced.
     */
    private long nativeInstance = 0L;

    public MTHeadScale() {
        // An UnsatisfiedLinkError means the native methods are not bound yet, so the library is
        // loaded and creation is tried once more.
        try {
            this.nativeInstance = this.nativeCreate();
        } catch (UnsatisfiedLinkError e) {
            MTRtEffectConfigJNI.loadLibrary();
            this.nativeInstance = this.nativeCreate();
        }

    }

    private native long nativeCreate();

    private native int nativeDrawFrame(long instance, int srcTexture, int srcFrameBuffer, int dstTexture, int dstFrameBuffer, int width, int height, float intensity);

    private native void nativeFinalizer(long instance);

    private native float[] nativeGetFaPoint(long instance);

    private native int nativeGetFaceID(long instance);

    private native int nativeGetFaceIndex(long instance);

    private native int nativeGetFacePointCount(long instance);

    private native float[] nativeGetFaceRect(long instance);

    private native float[] nativeGetVertexForBackgroundRepair(long instance);

    private native int nativeGetVertexNumForBackGroundRepair(long instance);

    private native void nativeInit(long instance);

    private native void nativeRelease(long instance);

    private native void nativeResetMeshData(long instance);

    private native void nativeRunBackgroundRepair(long instance, int srcTexture, int srcFrameBuffer, int dstTexture, int dstFrameBuffer, int width, int height);

    private native void nativeSetAssignFaceIndex(long instance, int faceIndex);

    private native void nativeSetDenseMesh(long instance, boolean denseMesh);

    /**
     * Takes the native handle of the face data object, not the Java object.
     */
    private native void nativeSetFaceData(long instance, long faceData);

    private native void nativeSetGroupParaWeight(long instance, float weight);

    private native void nativeSetGroupfieMode(long instance, int mode);

    private native void nativeSetHeadScale(long instance, int headScale);

    private native void nativeSetIsNeedFixFaceID(long instance, boolean needFixFaceID);

    private native void nativeSetPortraitMaskWithBytebuffer(long instance, ByteBuffer mask, int width, int height, int stride, int orientation);

    private native void nativeSetSmartFaceIntensity(long instance, float intensity);

    private native void nativeSetVertexForBackgroundRepair(long instance, float[] vertices, int vertexCount);

    /**
     * Renders with the state set earlier; the int result comes straight from the native side.
     */
    public int drawFrame(int srcTexture, int srcFrameBuffer, int dstTexture, int dstFrameBuffer, int width, int height, float intensity) {
        return this.nativeDrawFrame(this.nativeInstance, srcTexture, srcFrameBuffer, dstTexture, dstFrameBuffer, width, height, intensity);
    }

    @Override
    public void finalize() throws Throwable {
        try {
            this.nativeFinalizer(this.nativeInstance);
        } finally {
            super.finalize();
        }

    }

    public int getFaceID() {
        return this.nativeGetFaceID(this.nativeInstance);
    }

    public int getFaceIndex() {
        return this.nativeGetFaceIndex(this.nativeInstance);
    }

    /**
     * Returns the array from nativeGetFaPoint; getFacePointCount gives the point count separately.
     */
    public float[] getFacePoint() {
        return this.nativeGetFaPoint(this.nativeInstance);
    }

    public int getFacePointCount() {
        return this.nativeGetFacePointCount(this.nativeInstance);
    }

    public float[] getFaceRect() {
        return this.nativeGetFaceRect(this.nativeInstance);
    }

    public float[] getVertexForBackGroundRepair() {
        return this.nativeGetVertexForBackgroundRepair(this.nativeInstance);
    }

    public int getVertexNumForBackGroundRepair() {
        return this.nativeGetVertexNumForBackGroundRepair(this.nativeInstance);
    }

    /**
     * Retries once after loading the library, as the constructor does.
     */
    public void init() {
        try {
            this.nativeInit(this.nativeInstance);
        } catch (UnsatisfiedLinkError e) {
            MTRtEffectConfigJNI.loadLibrary();
            this.nativeInit(this.nativeInstance);
        }

    }

    /**
     * Separate from finalize, which calls a different native routine on the same handle.
     */
    public void release() {
        this.nativeRelease(this.nativeInstance);
    }

    public void resetMeshData() {
        this.nativeResetMeshData(this.nativeInstance);
    }

    public void runBackgroundRepair(int srcTexture, int srcFrameBuffer, int dstTexture, int dstFrameBuffer, int width, int height) {
        this.nativeRunBackgroundRepair(this.nativeInstance, srcTexture, srcFrameBuffer, dstTexture, dstFrameBuffer, width, height);
    }

    public void setAssignFaceIndex(int faceIndex) {
        this.nativeSetAssignFaceIndex(this.nativeInstance, faceIndex);
    }

    public void setDenseMesh(boolean denseMesh) {
        this.nativeSetDenseMesh(this.nativeInstance, denseMesh);
    }

    /**
     * A null faceData throws NullPointerException before the native call, since its handle is read
     * first.
     */
    public void setFaceData(MTRtEffectFaceData faceData) {
        this.nativeSetFaceData(this.nativeInstance, faceData.nativeInstance());
    }

    public void setGroupParaWeight(float weight) {
        this.nativeSetGroupParaWeight(this.nativeInstance, weight);
    }

    public void setGroupfieMode(int mode) {
        this.nativeSetGroupfieMode(this.nativeInstance, mode);
    }

    public void setHeadScale(int headScale) {
        this.nativeSetHeadScale(this.nativeInstance, headScale);
    }

    public void setIsNeedFixFaceID(boolean needFixFaceID) {
        this.nativeSetIsNeedFixFaceID(this.nativeInstance, needFixFaceID);
    }

    /**
     * Width, height, stride and orientation are passed unchanged along with the buffer.
     */
    public void setPortraitMask(ByteBuffer mask, int width, int height, int stride, int orientation) {
        this.nativeSetPortraitMaskWithBytebuffer(this.nativeInstance, mask, width, height, stride, orientation);
    }

    public void setSmartFaceIntensity(float intensity) {
        this.nativeSetSmartFaceIntensity(this.nativeInstance, intensity);
    }

    /**
     * vertexCount is passed alongside the array rather than derived from its length.
     */
    public void setVertexForBackGroundRepair(float[] vertices, int vertexCount) {
        this.nativeSetVertexForBackgroundRepair(this.nativeInstance, vertices, vertexCount);
    }
}
