/*
 * Turns tracked faces into mesh data for the AR kernel's reconstructor objects. loadModel loads
 * the 3D face model once, and updateFaces passes each face's first 106 landmarks, id and box size
 * to the 3D interface. reconstruct3D fills a 3D reconstructor for one face from the 3D interface's
 * mesh data, while reconstruct25D and reconstructBackground fill their own 2D reconstructors per
 * face from a pool of ten 2D interfaces. Each reconstruct call refills and returns the same held
 * object, so a caller sees only the latest fill.
 */
package com.seldaro.makeup.library.arcorekit.renderer.impl.face;

import android.content.Context;
import android.graphics.PointF;
import android.os.SystemClock;

import com.seldaro.libmt3dface.MTFace2DInterface;
import com.seldaro.libmt3dface.MTFace2DInterface.Reconstruct2DMode;
import com.seldaro.libmt3dface.MTFace3DInterface;
import com.seldaro.libmt3dface.data.MTFaceInfo;
import com.seldaro.makeup.library.arcorekit.tracking.TrackResult;
import com.seldaro.makeup.library.arcorekit.util.ARCoreKitLog;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelFace2DReconstructorInterfaceJNI;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelFace3DReconstructorInterfaceJNI;

public class FaceReconstructor {
    private static final String logTag = "a";
    private volatile boolean modelLoaded;
    private MTFace3DInterface face3DInterface;
    private ARKernelFace3DReconstructorInterfaceJNI reconstructor3D = new ARKernelFace3DReconstructorInterfaceJNI();
    /**
     * One 2D interface per face slot: 2D fills handle at most ten faces, and face i always uses
     * interface i.
     */
    private MTFace2DInterface[] faceInterfaces = new MTFace2DInterface[10];
    private ARKernelFace2DReconstructorInterfaceJNI reconstructor25D = new ARKernelFace2DReconstructorInterfaceJNI();
    private ARKernelFace2DReconstructorInterfaceJNI reconstructorBackground = new ARKernelFace2DReconstructorInterfaceJNI();
    /**
     * These three meshes are captured on the first 3D fill that finds baseMeshData null, then
     * reused for triangle counts and texture coordinates.
     */
    private com.seldaro.libmt3dface.data.MTFace3DReconstructData fullMeshData;
    private com.seldaro.libmt3dface.data.MTFace3DReconstructData baseMeshData;
    private com.seldaro.libmt3dface.data.MTFace3DReconstructData noLipsMeshData;

    public FaceReconstructor(Context context) {
        face3DInterface = new MTFace3DInterface(context);
        for (int faceIndex = 0; faceIndex < faceInterfaces.length; faceIndex++) {
            faceInterfaces[faceIndex] = new MTFace2DInterface(context);
        }
    }

    private void fillReconstruct3D(int currentFaceId, int type, int api, boolean supportLips, boolean isFB, long faceDetectTime, ARKernelFace3DReconstructorInterfaceJNI reconstructor) {
        com.seldaro.libmt3dface.data.MTFace3DReconstructData mtFace3DReconstructData;
        // baseMeshData stays null until a fetch returns data, so a null result here sends the next
        // call down this branch again.
        if (baseMeshData == null) {
            int neuType = type;
            int neuProductionType = type;
            // First pass only: types 0 and 2 map to mesh type 2 with production type 0, and types
            // 1 and 3 map to mesh type 3 with production type 1; any other value passes through
            // unchanged for both. For example, type 1 fetches the base mesh as type 1 and the full
            // and no-lips meshes as type 3.
            switch (type) {
                case 0:
                    neuType = 2;
                    neuProductionType = 0;
                    break;
                case 1:
                    neuType = 3;
                    neuProductionType = 1;
                    break;
                case 2:
                    neuType = 2;
                    neuProductionType = 0;
                    break;
                case 3:
                    neuType = 3;
                    neuProductionType = 1;
                    break;
            }
            // 第一次自动生成基础的、全脸的和无唇的网格数据
            baseMeshData = face3DInterface.getReconstructData(currentFaceId, neuProductionType, api, faceDetectTime, supportLips, isFB);
            // The full mesh always asks for lips and the no-lips mesh never does; only the base
            // mesh follows the caller's supportLips.
            fullMeshData = face3DInterface.getReconstructData(currentFaceId, neuType, api, faceDetectTime, true, isFB);
            noLipsMeshData = face3DInterface.getReconstructData(currentFaceId, neuType, api, faceDetectTime, false, isFB);
            if (supportLips) {
                mtFace3DReconstructData = fullMeshData;
            } else {
                mtFace3DReconstructData = noLipsMeshData;
            }
        } else {
            // Later calls fetch with the caller's type as given, without the mapping above.
            mtFace3DReconstructData = face3DInterface.getReconstructData(currentFaceId, type, api, faceDetectTime, supportLips, isFB);
        }
        // Returns before any setter runs, so the reconstructor keeps whatever the last fill set.
        if (mtFace3DReconstructData == null) {
            return;
        }

        // Only slot 0 is used; the 3D reconstructor carries a single face.
        reconstructor.setFaceCount(1);
        reconstructor.setIsWithoutCache(true);
        reconstructor.setFaceID(0, currentFaceId);
        // Counted as having data only when the vertex, NDC matrix and camera parameter pointers
        // are all non-zero.
        reconstructor.setHasFace3DReconstructorData(0,
                mtFace3DReconstructData.Mesh3D.ptrReconstructVertexs != 0 && mtFace3DReconstructData.Posture.ptrMatToNDC != 0 && mtFace3DReconstructData.Posture.ptrCameraParam != 0);
        // Triangle counts and both texture coordinate sets come from the cached meshes, while
        // vertices, triangle indices, normals and posture come from this call's data.
        reconstructor.setMeshTriangleNum(0, fullMeshData.Mesh3D.nTriangle);
        reconstructor.setMeshTriangleWithoutLips(0, noLipsMeshData.Mesh3D.nTriangle);
        reconstructor.setTextureCoordinatesV1(0, baseMeshData.Mesh3D.ptrTextureCoordinates);
        reconstructor.setTextureCoordinatesV2(0, fullMeshData.Mesh3D.ptrTextureCoordinates);
        reconstructor.setMeshVertexNum(0, mtFace3DReconstructData.Mesh3D.nVertex);
        reconstructor.setReconstructVertexs(0, mtFace3DReconstructData.Mesh3D.ptrReconstructVertexs);
        reconstructor.setTriangleIndex(0, mtFace3DReconstructData.Mesh3D.ptrTriangleIndex);
        reconstructor.setVertexNormals(0, mtFace3DReconstructData.Mesh3D.ptrVertexNormals);
        reconstructor.setCameraParam(0, mtFace3DReconstructData.Posture.ptrCameraParam);
        reconstructor.setMatToNDC(0, mtFace3DReconstructData.Posture.ptrMatToNDC);
    }

    private void fillReconstruct2D(Reconstruct2DMode mode, TrackResult faceInfo, ARKernelFace2DReconstructorInterfaceJNI reconstructor) {
        // Any null input leaves the reconstructor as it was.
        if (faceInfo == null || faceInfo.getFaces() == null || reconstructor == null) {
            return;
        }
        TrackResult.Face[] faces = faceInfo.getFaces();
        // The count is the full array length and is set before the mode is checked; the loop below
        // fills at most ten slots.
        reconstructor.setFaceCount(faces.length);
        int type;
        // Both 2.5D modes map to reconstructor type 0 and both background modes to type 1; any
        // other mode is logged and nothing more is set.
        switch (mode) {
            case MT_FACE_25D_V1:
                type = 0;
                break;
            case MT_FACE_25D_V2:
                type = 0;
                break;
            case MT_FACE_2D_MUITIBACKGROUND:
                type = 1;
                break;
            case MT_FACE_2D_BACKGROUND:
                type = 1;
                break;
            default:
                ARCoreKitLog.error(logTag, "nonsupport Reconstruct2DMode:" + mode);
                return;
        }
        reconstructor.setFace2DReconstructorType(type);
        // One coordinate buffer is reused for every face; its size is the first face's landmark
        // count times two.
        float[] inter = null;
        for (int i = 0; i < faces.length && i < faceInterfaces.length; i++) {
            MTFace2DInterface mtFace2DInterface = faceInterfaces[i];
            TrackResult.Face faceData = faces[i];
            reconstructor.setFaceID(i, faceData.getFaceId());
            if (inter == null) {
                inter = new float[faceData.getLandmarks().length * 2];
            }
            for (int m = 0; m < faceData.getLandmarks().length; m++) {
                int position = m * 2;
                // Landmarks are multiplied by the frame size into interleaved x, y pairs, so x of
                // 0.5 in a 720-wide frame becomes 360.
                inter[position] = faceData.getLandmarks()[m].x * faceInfo.getFrameWidth();
                inter[position + 1] = faceData.getLandmarks()[m].y * faceInfo.getFrameHeight();
            }
            // Each face's mesh comes from its own 2D interface, and that mesh's pointers and
            // counts go into slot i.
            com.seldaro.libmt3dface.data.MTFace2DMesh mtFace2DMesh = mtFace2DInterface
                    .getFace2DMesh(inter, faceInfo.getFrameWidth(), faceInfo.getFrameHeight(), faceData.getRoll(), faceData.getPitch(), mode);
            reconstructor.setReconstructStandTextureCoordinates(i, mtFace2DInterface.getStandardVerts(mode));
            reconstructor.setReconstructVertexs(i, mtFace2DMesh.ptrVertexs);
            reconstructor.setReconstructTextureCoordinates(i, mtFace2DMesh.ptrTextureCoordinates);
            reconstructor.setVertexNum(i, mtFace2DMesh.nVertex);
            reconstructor.setReconstructTriangleIndex(i, mtFace2DMesh.ptrTriangleIndex);
            reconstructor.setTriangleNum(i, mtFace2DMesh.nTriangle);
        }
    }

    public long getModelHandle() {
        return face3DInterface.getMeanFace();
    }

    public long getFaceHandle(int faceId) {
        return face3DInterface.getNeuFace(faceId);
    }

    public long getFaceHandleWithScale(int faceId, float scale, int rotation) {
        return face3DInterface.getPerspectiveMVP(faceId, scale, rotation);
    }

    public ARKernelFace2DReconstructorInterfaceJNI reconstruct25D(TrackResult faceInfo) {
        fillReconstruct2D(Reconstruct2DMode.MT_FACE_25D_V2, faceInfo, reconstructor25D);
        return reconstructor25D;
    }

    public ARKernelFace3DReconstructorInterfaceJNI reconstruct3D(int currentFaceId, int type, int api, boolean supportLips, boolean isFB, long faceDetectTime) {
        fillReconstruct3D(currentFaceId, type, api, supportLips, isFB, faceDetectTime, reconstructor3D);
        return reconstructor3D;
    }

    /**
     * A successful load sets modelLoaded, so later calls return at once; a failed load leaves it
     * false and the next call tries again. The load time is logged.
     */
    public void loadModel(Context context) {
        if (modelLoaded) {
            return;
        }
        long start = SystemClock.elapsedRealtime();
        modelLoaded = face3DInterface.loadDefaultModel(context.getAssets());
        long end = SystemClock.elapsedRealtime();
        ARCoreKitLog.debug(logTag, "face3d load model cost time:" + (end - start) + "ms");
    }

    public void updateFaces(TrackResult faceInfo, int frameWidth, int frameHeight, boolean mirror) {
        if (faceInfo == null) {
            return;
        }
        TrackResult.Face[] faces = faceInfo.getFaces();
        if (faces == null) {
            return;
        }
        // One MTFaceInfo per face, in the same order as the tracked faces.
        MTFaceInfo[] mtFaceInfos = new MTFaceInfo[faces.length];
        for (int i = 0; i < faces.length; i++) {
            MTFaceInfo info = new MTFaceInfo();
            TrackResult.Face face = faces[i];
            PointF[] landmarks = face.getLandmarks();
            // 只取前 106 个关键点
            if (landmarks.length >= 106) {
                info.Face2DPoints = new float[212];
                for (int m = 0, j = 0; m < 106; m++, j += 2) {
                    info.Face2DPoints[j] = landmarks[m].x;
                    info.Face2DPoints[j + 1] = landmarks[m].y;
                }
            }
            info.FaceID = face.getFaceId();
            info.FaceWidth = (int) face.getBounds().width();
            info.FaceHeight = (int) face.getBounds().height();
            mtFaceInfos[i] = info;
        }
        face3DInterface.fillFaData(mtFaceInfos, frameWidth, frameHeight, mirror);
    }

    /**
     * Uses the single-background 2D mode and its own reconstructor, so it does not overwrite the
     * 2.5D one.
     */
    public ARKernelFace2DReconstructorInterfaceJNI reconstructBackground(TrackResult faceInfo) {
        fillReconstruct2D(Reconstruct2DMode.MT_FACE_2D_BACKGROUND, faceInfo, reconstructorBackground);
        return reconstructorBackground;
    }

}
