/*
 * Java side of the native MT3DFaceJNI library for 3D face reconstruction. The static initializer
 * loads the library, and the constructor creates a native handle. A model is then loaded from five
 * assets or byte arrays. After that, face data, reconstruction data, MVP matrices and reference
 * faces are queried through the handle. Each wrapper checks the handle and returns 0, false or
 * empty objects when it is 0. release frees native memory, and finalize calls release as a
 * fallback.
 */
package com.seldaro.libmt3dface;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.seldaro.core.MteApplication;
import com.seldaro.libmt3dface.util.StreamReader;
import com.seldaro.libmt3dface.data.MTFace3DFitParam;
import com.seldaro.libmt3dface.data.MTFace3DLandmarkInfo;
import com.seldaro.libmt3dface.data.MTFace3DMesh;
import com.seldaro.libmt3dface.data.MTFace3DPosture;
import com.seldaro.libmt3dface.data.MTFace3DReconstructData;
import com.seldaro.libmt3dface.data.MTFaceInfo;

import java.io.IOException;
import java.io.InputStream;

import unnamed.NativeLibraryLoader;

public class MTFace3DInterface {

    private final static String TAG = MTFace3DInterface.class.getSimpleName();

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
     * 0 means creation failed or release already ran. Wrappers then skip native calls.
     */
    private long nativeHandle = 0;

    private native long nativeCreate(Context context);

    private native void nativeRelease(long nativeHandle);

    private native void nativeGet3DRecontrctData(long nativeHandle, int faceCount, int index, int status, long detectFacePtr, boolean useOneEuroFilter, boolean doCalibration, MTFace3DReconstructData reconstructData);

    private native boolean nativeFillFADataByFrame(long nativeHandle, MTFaceInfo[] faArray, int imgWidth, int imgHeight, boolean useOneEuroFilter);

    private native long nativeGetPerspectMVP(long nativeHandle, int isBackCamera, float rotateDegrees, int perspectiveType);

    private native boolean nativeLoadModelFromBytes(long nativeHandle, byte[] verBytes, byte[] mobileBytes, byte[] lanmarkBytes, byte[] tripletBytes, byte[] initparamBytes);

    private native boolean nativeLoadModelFromFile(long nativeHandle, String verPath, String mobilePath, String lanmarkPath, String tripletPath, String initparamPath);

    private native long nativeGetNeuFace(long nativeHandle, int rankId);

    private native long nativeGetMeanFace(long nativeHandle);

    /**
     * After an UnsatisfiedLinkError, the library load is retried for later instances. This
     * instance keeps a handle of 0.
     */
    public MTFace3DInterface(Context context) {
        try {
            nativeHandle = nativeCreate(context);
        } catch (UnsatisfiedLinkError e) {
            loadNativeLibrary();
            e.printStackTrace();
        }
    }

    public long getNeuFace(int rankId) {
        if (nativeHandle != 0) {
            return nativeGetNeuFace(nativeHandle, rankId);
        } else {
            return 0;
        }
    }

    public long getPerspectiveMVP(int backCamera, float face3dRotation, int perspectiveType) {
        if (nativeHandle != 0) {
            return nativeGetPerspectMVP(nativeHandle, backCamera, face3dRotation, perspectiveType);
        } else {
            return 0;
        }
    }

    /**
     * The four sub-objects are allocated here so native code only fills fields. With a handle of
     * 0, the caller gets these empty objects rather than null.
     */
    public MTFace3DReconstructData getReconstructData(int faceCount, int index, int status, long detectFacePtr, boolean useOneEuroFilter, boolean doCalibration) {
        MTFace3DReconstructData reconstructData = new MTFace3DReconstructData();
        reconstructData.Mesh3D = new MTFace3DMesh();
        reconstructData.Posture = new MTFace3DPosture();
        reconstructData.FitParam = new MTFace3DFitParam();
        reconstructData.LandMarkInfo = new MTFace3DLandmarkInfo();

        if (nativeHandle != 0) {
            nativeGet3DRecontrctData(nativeHandle, faceCount, index, status, detectFacePtr, useOneEuroFilter, doCalibration, reconstructData);
        }
        return reconstructData;
    }


    /**
     * Safe to call more than once, because the handle is zeroed after nativeRelease.
     */
    public void release() {
        if (nativeHandle != 0) {
            nativeRelease(nativeHandle);
            nativeHandle = 0;
        }
    }

    /**
     * The five paths must keep this order, which matches the ver, mobile, lanmark, triplet and
     * initparam parameters.
     */
    public boolean loadDefaultModel(AssetManager asm) {
        boolean res = loadModelFromAssets(asm, "models/mt3dface/ModelCore.bin",
                "models/mt3dface/ContourVertex.bin", "models/mt3dface/Lanmark.bin",
                "models/mt3dface/UVmap_3DObj.bin", "models/mt3dface/ExpressMat_InitParam.bin");

        return res;
    }

    /**
     * All five streams are opened before any is read. An IOException at any step is logged and
     * returns false. The finally block still closes whichever streams were opened, even on the
     * success path, where the return value was already computed.
     */
    public boolean loadModelFromAssets(AssetManager asm, String verPath, String mobilePath, String lanmarkPath,
                                       String tripletPath, String initparamPath) {
        InputStream vis = null;
        InputStream mis = null;
        InputStream lis = null;
        InputStream tis = null;
        InputStream iis = null;

        try {
            vis = asm.open(verPath);
            mis = asm.open(mobilePath);
            lis = asm.open(lanmarkPath);
            tis = asm.open(tripletPath);
            iis = asm.open(initparamPath);

            // Each file is read fully into memory before the native call. The sizes logged below
            // help spot an empty or truncated asset.
            byte[] verbytes = StreamReader.readBytes(vis);
            byte[] mobilebytes = StreamReader.readBytes(mis);
            byte[] lanmarkbytes = StreamReader.readBytes(lis);
            byte[] tripletbytes = StreamReader.readBytes(tis);
            byte[] initparambytes = StreamReader.readBytes(iis);
            Log.d(TAG, "Model : ModelCore Size : " + verbytes.length);
            Log.d(TAG, "Model : ContourVertex Size : " + mobilebytes.length);
            Log.d(TAG, "Model : Lanmark Size : " + lanmarkbytes.length);
            Log.d(TAG, "Model : UVmap_3DObj Size : " + tripletbytes.length);
            Log.d(TAG, "Model : ExpressMat_InitParam Size : " + initparambytes.length);
            return loadModelFromBytes(verbytes, mobilebytes, lanmarkbytes, tripletbytes, initparambytes);
        } catch (IOException e) {
            Log.w(TAG, e);
        } finally {
            // Each close sits in its own try, so one failing close does not skip the rest. The
            // closing order does not matter.
            if (mis != null) {
                try {
                    mis.close();
                } catch (IOException e) {
                    Log.w(TAG, e);
                }
            }
            if (iis != null) {
                try {
                    iis.close();
                } catch (IOException e) {
                    Log.w(TAG, e);
                }
            }
            if (lis != null) {
                try {
                    lis.close();
                } catch (IOException e) {
                    Log.w(TAG, e);
                }
            }
            if (vis != null) {
                try {
                    vis.close();
                } catch (IOException e) {
                    Log.w(TAG, e);
                }
            }
            if (tis != null) {
                try {
                    tis.close();
                } catch (IOException e) {
                    Log.w(TAG, e);
                }
            }
        }
        return false;
    }

    /**
     * Returns the native loader's result, or false when no handle exists.
     */
    public boolean loadModelFromBytes(byte[] verbytes, byte[] mobilebytes, byte[] lanmarkbytes,
                                      byte[] tripletbytes, byte[] initparambytes) {
        if (nativeHandle != 0) {
            return nativeLoadModelFromBytes(nativeHandle, verbytes, mobilebytes, lanmarkbytes, tripletbytes, initparambytes);
        } else {
            return false;
        }
    }

    /**
     * Passes the whole faArray plus the frame size in one native call. The native side reports
     * success as a boolean.
     */
    public boolean fillFaData(MTFaceInfo[] faArray, int bufWidth, int bufHeight, boolean useOneEuroFilter) {
        if (nativeHandle != 0) {
            return nativeFillFADataByFrame(nativeHandle, faArray, bufWidth, bufHeight, useOneEuroFilter);
        } else {
            return false;
        }
    }

    public long getMeanFace() {
        if (nativeHandle != 0) {
            return nativeGetMeanFace(nativeHandle);
        } else {
            return 0;
        }
    }

    /**
     * Runs release during garbage collection only as a fallback. Any throwable is logged so
     * finalization itself does not throw.
     */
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
