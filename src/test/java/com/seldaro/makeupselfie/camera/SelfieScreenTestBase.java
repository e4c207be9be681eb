/*
 * Shared setup for the selfie screen tests: every test gets a prepared phone before it runs and a
 * teardown after. openScreen stores its controller in the field that tearDown later closes, so
 * subclasses call openScreen once per test and take the activity from controller.
 */
package com.seldaro.makeupselfie.camera;

import static com.seldaro.makeupselfie.camera.CameraScreenDriver.awaitPreview;
import static org.junit.Assert.assertNotNull;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeupcamera.CameraFragmentBase;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The selfie camera screen's tests: the screen as the app opens it, on a phone with two cameras. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public abstract class SelfieScreenTestBase {
    /**
     * Null until openScreen runs. tearDownPhone skips a null controller, so a test that fails
     * before opening a screen still has its cameras cleared.
     */
    protected ActivityController<SelfieCameraActivity> controller;

    @Before
    public void setUp() {
        CameraScreenDriver.setUpPhone();
    }

    @After
    public void tearDown() {
        CameraScreenDriver.tearDownPhone(controller);
    }

    /** Opens the screen and waits for its preview. */
    protected SelfieCameraFragment openScreen() {
        controller = Robolectric.buildActivity(SelfieCameraActivity.class).setup();
        // The selfie activity's camera fragment is found under CameraFragmentBase's simple class
        // name.
        SelfieCameraFragment fragment = (SelfieCameraFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(CameraFragmentBase.class.getSimpleName());
        assertNotNull(fragment);
        // Returns only once the camera reports it can capture and the shutter's enter animation
        // has been drawn to its end.
        awaitPreview(fragment, controller.get().findViewById(R.id.camera_cav));
        return fragment;
    }
}
