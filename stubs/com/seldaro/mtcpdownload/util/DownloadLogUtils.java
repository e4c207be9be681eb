// Stand-in for the download SDK's log switch: logging is off unless a caller turns it on; messages go to logcat.
package com.seldaro.mtcpdownload.util;

import android.util.Log;

public class DownloadLogUtils {
    public static boolean isEnabled = false;

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
