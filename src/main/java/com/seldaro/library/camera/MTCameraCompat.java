/*
 * Returns the guide page the given security program value carries, or null when no program is
 * given; the app tag does not affect the result.
 */
package com.seldaro.library.camera;

/**
 * Device and app specific help around the camera.
 */
public class MTCameraCompat {

    /**
     * The page that shows how to give the camera back from a security program, as the programs
     * list names it for that program; null when it names none.
     */
    public static String getPermissionGuideUrl(String appTag, MTCamera.SecurityProgram program) {
        return program == null ? null : program.getGuideUrl();
    }
}
