// Stand-in for the share SDK's activity-result dispatcher: shares go out through Android's ACTION_SEND, so no share platform waits for a result.
package com.seldaro.libmtsns.framwork.core;

import android.content.Intent;

public final class ActivityResultDispatcher {
    private ActivityResultDispatcher() {
    }

    /** Returns whether a share platform took the result; none is registered, so always false. */
    public static boolean dispatch(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
