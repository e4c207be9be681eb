/*
 * Gives callers one static entry point that hands a Context to YuvLibrary.load.
 */
package com.seldaro.library.camera;

import android.content.Context;

import com.seldaro.library.camera.yuvutil.YuvLibrary;

public class YuvLibInit {
    public static void init(Context context) {
        YuvLibrary.load(context);
    }
}
