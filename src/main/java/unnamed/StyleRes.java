/*
 * Static copies of the app's dialog style ids from R, so code in this package can pass them to
 * dialog constructors without importing R.
 */
package unnamed;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

/** The app's style resources by name, as the callers read them. */
public final class StyleRes {

    public static final int MDDialog_Compat_Alert = R.style.MDDialog_Compat_Alert;
    public static final int MDDialog_Translucent_Undimmed = R.style.MDDialog_Translucent_Undimmed;

    private StyleRes() {
    }
}
