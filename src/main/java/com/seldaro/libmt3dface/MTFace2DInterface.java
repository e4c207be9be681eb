/*
 * Java side of the native MT3DFaceJNI library, which builds 2D face meshes. The library loads once
 * in the static initializer, and the constructor obtains a native handle. Every call checks that
 * handle first. If the handle is 0, calls return 0 or an empty MTFace2DMesh instead of calling
 * native code. release frees the handle, and finalize calls release as a fallback.
 */
package com.seldaro.libmt3dface;

import android.content.Context;
import android.util.Log;

import com.seldaro.core.MteApplication;
import com.seldaro.libmt3dface.data.MTFace2DMesh;

import unnamed.NativeLibraryLoader;

public class MTFace2DInterface {
    /**
     * Passed to native code as ordinal(). Reordering or inserting constants changes the integers
     * the library receives, for example MT_FACE_25D_V1 is 0.
     */
    public enum Reconstruct2DMode {
        MT_FACE_25D_V1,
        MT_FACE_25D_V2,
        MT_FACE_2D_BACKGROUND,
        MT_FACE_2D_MUITIBACKGROUND
    }

    private final static String TAG = MTFace2DInterface.class.getSimpleName();

    /**
     * Load failures are only logged. A later native call then throws UnsatisfiedLinkError, which
     * the constructor catches.
     */
    public static void loadNativeLibrary() {
        try {
            NativeLibraryLoader loader = new NativeLibraryLoader();
            loader.forceLoad = true;
            loader.load(MteApplication.getInstance().getContext(), "MT3DFaceJNI", null, null);
        } catch (Throwable e) {
            Log.w(TAG, "Load error : " + e);
        }
    }

    static {
        loadNativeLibrary();
    }

    /**
     * 0 means no native object exists. Every wrapper method treats 0 as "do nothing".
     */
    private long nativeHandle = 0;

    private native long nativeCreate(Context context);

    private native long nativeGetStandVerts(long nativeHandle, int mode);

    private native void nativeRelease(long nativeHandle);

    private native void nativeGetFace2DMesh(long nativeHandle, long faceVerts, int w, int h, float rotate, float flip, int mode, MTFace2DMesh mesh);

    private native void nativeGetFace2DMeshWithFloatArray(long nativeHandle, float[] faceVerts, int w, int h, float rotate, float flip, int mode, MTFace2DMesh mesh);

    /**
     * If nativeCreate is unresolved, the load is retried, but the handle stays 0 for this
     * instance. Only a new instance benefits from the retry.
     */
    public MTFace2DInterface(Context context) {
        try {
            nativeHandle = nativeCreate(context);
        } catch (UnsatisfiedLinkError e) {
            loadNativeLibrary();
            e.printStackTrace();
        }
    }

    public long getStandardVerts(Reconstruct2DMode type) {
        if (nativeHandle != 0) {
            return nativeGetStandVerts(nativeHandle, type.ordinal());
        } else {
            return 0;
        }
    }

    /**
     * Always returns a new mesh object, which native code fills in place. When the handle is 0,
     * the mesh is returned unfilled.
     */
    public MTFace2DMesh getFace2DMesh(float[] verts, int w, int h, float rotate, float flip, Reconstruct2DMode type){

        MTFace2DMesh face2DMesh = new MTFace2DMesh();

        if (nativeHandle != 0) {
            nativeGetFace2DMeshWithFloatArray(nativeHandle, verts, w, h, rotate, flip, type.ordinal(), face2DMesh);
        }

        return face2DMesh;
    }

    /**
     * Zeroing the handle makes repeated calls, including the one from finalize, harmless.
     */
    public void release() {
        if (nativeHandle != 0) {
            nativeRelease(nativeHandle);
            nativeHandle = 0;
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        try {
            release();
        } catch (Throwable e) {
            Log.e(TAG, e.getMessage());
        }
    }

}
