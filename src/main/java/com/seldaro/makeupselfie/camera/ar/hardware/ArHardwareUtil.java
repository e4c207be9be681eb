/*
 * Reports whether hardware recording is switched on by delegating to HardwareRecordManager.
 */
package com.seldaro.makeupselfie.camera.ar.hardware;

public class ArHardwareUtil {

    public static boolean isHardwareRecordSwitched(){
        return HardwareRecordManager.isSwitchHardwareRecord();
    }
}
