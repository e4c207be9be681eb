/*
 * Runs the face module of MeituAiEngine on a generated bitmap and checks what FaceResultConverter
 * makes of the result. The mtlab package is listed as instrumented, so Robolectric loads those
 * classes through its instrumenting loader.
 */
package com.seldaro.makeup.library.camerakit.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;

import com.seldaro.makeup.library.arcorekit.tracking.TrackResult;
import com.seldaro.mtlab.MTAiInterface.MTAiEngineResult;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFaceOption;
import com.seldaro.mtlab.MTAiInterface.MeituAiEngine;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineFrame;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A frame built from a bitmap reaches the engine, and its face result reaches the camera kit's tracking data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = {"com.seldaro.mtlab"})
public class AiEngineDataTest {

    // Builds a new engine per call, registers the face module under its own detector type, and
    // runs one frame whose colour image comes from the bitmap; the same option object both
    // registers and enables the module.
    private MTAiEngineResult detect(Bitmap bitmap, long faceOptions) {
        MeituAiEngine engine = new MeituAiEngine(RuntimeEnvironment.getApplication(), 0);
        MTFaceOption faceOption = new MTFaceOption();
        faceOption.option = faceOptions;
        engine.registerModule(faceOption.detectorType(), faceOption);
        MTAiEngineFrame frame = new MTAiEngineFrame();
        frame.colorImage = MTAiEngineImage.createImageFromBitmap(bitmap);
        MTAiEngineEnableOption enableOption = new MTAiEngineEnableOption();
        enableOption.faceOption = faceOption;
        return engine.run(frame, enableOption);
    }

    @Test
    public void faceResultReachesTrackResult() {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        MTAiEngineResult result = detect(bitmap, MTFaceOption.MT_FACE_ENABLE_FACE | MTFaceOption.MT_FACE_ENABLE_AGE);

        // Conversion keeps the frame's 400x300 size and passes on the engine's own bounds and
        // landmark objects rather than copies, as assertSame checks.
        TrackResult track = FaceResultConverter.convert(result.faceResult);

        assertNotNull(track);
        assertEquals(400, track.getFrameWidth());
        assertEquals(300, track.getFrameHeight());
        assertEquals(1, track.getFaces().length);
        assertSame(result.faceResult.faces[0].faceBounds, track.getFaces()[0].getBounds());
        assertSame(result.faceResult.faces[0].facePoints, track.getFaces()[0].getLandmarks());
    }

    @Test
    public void noFaceModuleEnabledGivesNoFaceResult() {
        // With MT_FACE_ENABLE_NONE the engine gives no face result, and converting null gives null
        // rather than an empty track.
        MTAiEngineResult result = detect(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888),
                MTFaceOption.MT_FACE_ENABLE_NONE);
        assertNull(result.faceResult);
        assertNull(FaceResultConverter.convert(result.faceResult));
    }
}
