/*
 * Drives SelfieModuleRouter, the cross-module entry, from a bare host activity and checks that
 * each of its entries resolves to this module's activities. getSelfieCameraIntent only builds the
 * intent and carries the CameraExtra under its simple class name, while startSelfieCamera actually
 * starts it. starOperatingCamera starts the operating camera for a result, passing the request
 * code through with the H5Param as an extra.
 */
package com.seldaro.makeupselfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.seldaro.makeupcore.bean.H5Param;
import com.seldaro.makeupcore.modular.extra.CameraExtra;
import com.seldaro.makeupcore.modular.router.SelfieModuleRouter;
import com.seldaro.makeupselfie.camera.SelfieCameraActivity;
import com.seldaro.makeupselfie.operating.OperatingCameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Other modules reach the selfie module only through makeupcore's SelfieModuleRouter,
 * which finds makeupselfie's ModuleInterface by reflection.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfieModuleEntryTest {

    @Test
    public void routerOpensSelfieAndOperatingCameras() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CameraExtra extra = new CameraExtra();
        extra.mStatisticFrom = "MAIN_TO_SELFIE";

        // A null intent means the reflective lookup found no selfie module, and the assertion
        // message names exactly that case.
        Intent intent = SelfieModuleRouter.getSelfieCameraIntent(host, extra);
        assertNotNull("the router found no selfie module", intent);
        assertEquals(SelfieCameraActivity.class.getName(), intent.getComponent().getClassName());
        // The extra is keyed by the simple class name, and the parcel round trip must keep
        // mStatisticFrom.
        CameraExtra carried = intent.getParcelableExtra(CameraExtra.class.getSimpleName());
        assertEquals("MAIN_TO_SELFIE", carried.mStatisticFrom);

        SelfieModuleRouter.startSelfieCamera(host, extra);
        // getNextStartedActivity removes the recorded start, so the for-result check below only
        // sees the operating camera's start.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("startSelfieCamera opened nothing", started);
        assertEquals(SelfieCameraActivity.class.getName(), started.getComponent().getClassName());

        H5Param param = new H5Param();
        // An empty H5Param is enough here. Only its presence as a Serializable extra under its
        // simple class name is checked, along with request code 7 coming back unchanged.
        SelfieModuleRouter.starOperatingCamera(host, param, 7);
        ShadowActivity.IntentForResult forResult = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull("starOperatingCamera opened nothing", forResult);
        assertEquals(7, forResult.requestCode);
        assertEquals(OperatingCameraActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertNotNull(forResult.intent.getSerializableExtra(H5Param.class.getSimpleName()));
    }
}
