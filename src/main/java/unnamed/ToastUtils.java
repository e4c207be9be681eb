/*
 * Passes toast text and duration unchanged to SqlHelper.showToast, which does the work.
 */
package unnamed;

/**
 * Short messages to the user.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    /** Shows the text for the given Toast duration. */
    public static void showCommonToast(String text, int duration) {
        SqlHelper.showToast(text, duration);
    }
}
