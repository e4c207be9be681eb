/*
 * Mirrors seven R.raw ids under their own names, so code in this package can use them without
 * importing the app's R class.
 */
package unnamed;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

/** The app's raw resources by name, as the callers read them. */
public final class RawResources {

    /**
     * Each value is a resource id, not the content. Open it with Resources.openRawResource, or
     * pass it where a raw id is expected.
     */
    public static final int assistant_common_start = R.raw.assistant_common_start;
    public static final int assistant_common_tips_far = R.raw.assistant_common_tips_far;
    public static final int assistant_common_tips_near = R.raw.assistant_common_tips_near;
    public static final int assistant_facial_capture = R.raw.assistant_facial_capture;
    public static final int assistant_facial_face_to_camera = R.raw.assistant_facial_face_to_camera;
    public static final int assistant_skin_capture_short = R.raw.assistant_skin_capture_short;
    public static final int assistant_skin_complete = R.raw.assistant_skin_complete;

    private RawResources() {
    }
}
