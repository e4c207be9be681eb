/*
 * Static entry points into the selfie module, so callers start or address its camera screens
 * through this class. It forwards each request unchanged: the selfie camera start, intent and
 * class go to SelfieCameraActivity, device setup goes to HardwareRecordManager, and the operating
 * camera is started for a result with the caller's request code.
 */
package com.seldaro.makeupselfie;

import android.app.Activity;
import android.content.Intent;

import com.seldaro.makeupcore.bean.H5Param;
import com.seldaro.makeupcore.modular.extra.CameraExtra;
import com.seldaro.makeupselfie.camera.SelfieCameraActivity;
import com.seldaro.makeupselfie.camera.ar.hardware.HardwareRecordManager;
import com.seldaro.makeupselfie.operating.OperatingCameraActivity;

public class ModuleInterface {

    public static void startSelfieCamera(Activity activity, CameraExtra extra) {
        SelfieCameraActivity.start(activity, extra);
    }

    public static Intent getSelfieCameraIntent(Activity context, CameraExtra extra) {
        return SelfieCameraActivity.createIntent(context, extra);
    }
    
    public static Class getSelfCameraActCls() {
        return SelfieCameraActivity.class;
    }

    public static void initDeviceAdapt() {
        HardwareRecordManager.initHardwareRecord();
    }

    public static void starOperatingCamera(Activity host, H5Param param, int requestCode) {
        OperatingCameraActivity.startForResult(host, param, requestCode);
    }
}
