/*
 * Runs on a thread named home-preload and creates the makeup directory if it is missing. A failed
 * create is logged, and any Exception is printed instead of ending the thread with it.
 */
package unnamed;

import java.io.File;

/**
 * Prepares the folder where the app saves photos, off the main thread.
 */
public final class PreloadThread extends Thread {
    public PreloadThread() {
        super("home-preload");
    }

    @Override
    public void run() {
        try {
            File dir = MakeupStorageUtils.getMakeupDirectory();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                AppUtils.logInfo("Cannot create " + dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
