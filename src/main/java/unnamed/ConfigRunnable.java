/*
 * Runnable whose run only reads the platform API level into a local; the constructor arguments are
 * not kept.
 */
package unnamed;

public final class ConfigRunnable implements Runnable {

    public ConfigRunnable(PlaybackController controller, PlaybackEvent event) {
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = PlatformInfo.apiLevel;
    }
}
