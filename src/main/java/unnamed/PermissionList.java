/*
 * Lists the runtime permissions that are requested together at start: storage read and write,
 * camera, and audio recording.
 */
package unnamed;

/**
 * The permissions the app needs before home: storage, camera and microphone.
 */
public final class PermissionList {
    public static final String[] REQUIRED = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO"};

    private PermissionList() {
    }
}
