/*
 * Turns a face detection result into one guidance code and hands it to a callback through a
 * Handler. onDetectionResult runs its checks in a fixed order: head angles, then box width against
 * screen width, then whether the box lies inside the screen, then a levelness test on landmark
 * points for the front camera only. The first failing check picks the code. GuidanceHandler maps
 * the code to ok, distance, ratio and level values and calls the registered GuidanceCallback on
 * the looper of the thread that built the helper.
 */
package com.seldaro.makeupcamera.component;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;

import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.makeupfacedetector.FaceDetectResult;

import java.lang.ref.WeakReference;
import java.util.List;

public class FaceGuidanceHelper {
    private GuidanceHandler handler;

    private int screenWidth;
    private int screenHeight;

    private GuidanceCallback callback;

    public FaceGuidanceHelper(Context context) {
        screenWidth = DensityUtil.getScreenWidth(context);
        screenHeight = DensityUtil.getScreenHeight(context);
        handler = new GuidanceHandler(this);
    }

    /**
     * Removes every queued message, so codes posted but not yet handled never reach the callback.
     */
    public void cancelPending() {
        handler.removeCallbacksAndMessages(null);
    }

    public void setCallback(GuidanceCallback callback) {
        this.callback = callback;
    }

    /**
     * True only when the first face's tilt is within -10 to 15 and its turn within -20 to 20,
     * bounds included; a null result or zero faces gives false. Tilt 12 with turn -25 fails on
     * turn.
     */
    private boolean isFaceUpright(FaceDetectResult faceDetectResult) {
        boolean ret = false;
        if (faceDetectResult == null) {
            return ret;
        }
        int faceCount = faceDetectResult.getFaceCount();
        if (faceCount <= 0) {
            return ret;
        }
        FaceDetectResult.FaceInfo faceInfo = faceDetectResult.getFaces()[0];
        float tilt = faceInfo.getTiltAngle();
        if (tilt < -10F || tilt > 15F) {
            return ret;
        }
        float turn = faceInfo.getTurnAngle();
        if (turn < -20F || turn > 20F) {
            return ret;
        }
        return true;
    }

    /**
     * Checks that two landmark pairs of the first face each have a slope below 0.25 in magnitude;
     * a pair 2 px apart vertically and 10 px horizontally gives 0.2 and passes. The index argument
     * is only compared against the face count.
     */
    private boolean isFaceLevel(FaceDetectResult faceDetectResult, int index) {
        boolean ret = false;
        FaceDetectResult.FaceInfo[] faceInfo = faceDetectResult.getFaces();
        if (faceInfo == null) {
            return ret;
        }
        int faceCount = faceDetectResult.getFaceCount();
        if (faceCount <= 0 || index >= faceDetectResult.getFaceCount()) {
            return ret;
        }
        PointF[] facePoints = faceDetectResult.getFaces()[0].getFacePoints();

        float topLtY = facePoints[57].y;
        float botLtY = facePoints[53].y;
        float topLtX = facePoints[55].x;
        float botLtX = facePoints[51].x;
        float topRtY = facePoints[67].y;
        float botRtY = facePoints[63].y;
        float topRtX = facePoints[65].x;
        float botRtX = facePoints[61].x;
        if (Math.abs((topLtY - botLtY) / (topLtX - botLtX)) < 0.25f
                && Math.abs((topRtY - botRtY) / (topRtX - botRtX)) < 0.25f) {
            return true;
        }
        return ret;
    }

    /**
     * The box must lie strictly inside the screen: a left edge at exactly 0 already counts as
     * outside.
     */
    private boolean isFaceInside(List<RectF> rectFs) {
        boolean ret = false;
        if (rectFs == null || rectFs.isEmpty()) {
            return ret;
        }
        RectF rectF = rectFs.get(0);
        if (rectF.left > 0 && rectF.right < screenWidth
                && rectF.top > 0 && rectF.bottom < screenHeight) {
            return true;
        }
        return ret;
    }

    public void onDetectionResult(FaceDetectResult faceDetectResult, List<RectF> rectFs, boolean isFrontCamera) {
        if (faceDetectResult == null) {
            return;
        }

        int type;

        // A face turned or tilted too far, or no face at all, yields code 1 before the box is
        // examined.
        if (!isFaceUpright(faceDetectResult)) {
            type = 1;
        } else {
            // 框
            if (rectFs == null || rectFs.size() <= 0) {
                return;
            }
            RectF faceRectF = rectFs.get(0);
            if (faceRectF == null) {
                return;
            }
            // A 540 px box on a 1080 px screen gives 0.5 and passes; a 400 px box gives about 0.37
            // and yields code 3; above 0.8 yields code 2.
            float scale = faceRectF.width() * 1.0f / screenWidth;
            if (scale < 0.45F) {
                type = 3;
            } else if (scale > 0.8F) {
                type = 2;
            } else if (!isFaceInside(rectFs)) {
                type = 5;
            } else {
                // 横平竖直是最后一种
                if (!isFrontCamera || !isFaceLevel(faceDetectResult, 0)) {
                    type = 4;
                } else {
                    type = 6;
                }
            }
        }

        // Delivery is asynchronous: the code is queued and handled later by GuidanceHandler.
        handler.obtainMessage(type).sendToTarget();
    }

    public static class GuidanceHandler extends Handler {

        private WeakReference<FaceGuidanceHelper> owner;

        private GuidanceHandler(FaceGuidanceHelper guidanceHelper) {
            owner = new WeakReference<>(guidanceHelper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FaceGuidanceHelper guidanceHelper = owner.get();
            if (guidanceHelper == null) {
                return;
            }
            boolean ok = false;
            Boolean distance = null;
            Boolean ratio = null;
            Boolean level = null;
            // Codes 4 and 6 report ok, and code 6 also sets level TRUE. Codes 1 and 5 both give
            // distance FALSE, so the callback cannot tell them apart. Unknown codes are dropped.
            switch (msg.what) {
                case 1:
                    ok = false;
                    distance = Boolean.FALSE;
                    break;
                case 2:
                    ok = false;
                    distance = Boolean.TRUE;
                    ratio = Boolean.TRUE;
                    break;
                case 3:
                    ok = false;
                    distance = Boolean.TRUE;
                    ratio = Boolean.FALSE;
                    break;
                case 4:
                    ok = true;
                    break;
                case 5:
                    ok = false;
                    distance = Boolean.FALSE;
                    break;
                case 6:
                    ok = true;
                    level = Boolean.TRUE;
                    break;
                default:
                    return;
            }
            guidanceHelper.notifyCallback(ok, distance, ratio, level);

        }
    }

    private void notifyCallback(final boolean ok, final Boolean distance,
            final Boolean ratio, final Boolean level) {
        // Reading the field once into a local keeps the null check and the call on the same
        // reference even if setCallback runs in between.
        GuidanceCallback guidanceCallback = this.callback;
        if (guidanceCallback != null) {
            guidanceCallback.onGuidance(ok, distance, ratio, level);
        }
    }

    public interface GuidanceCallback {
        // distance: TRUE when the face size is off; ratio: TRUE when too large, FALSE when too small
        void onGuidance(boolean ok, Boolean distance, Boolean ratio, Boolean level);
    }
}
