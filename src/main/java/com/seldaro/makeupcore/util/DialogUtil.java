package com.seldaro.makeupcore.util;

import android.app.Dialog;
import android.os.Handler;

import java.lang.reflect.Field;

public class DialogUtil {
    public static void releaseDialogHandlers(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        Field mHandler;
        try {
            // getDeclaredField looks only at the runtime class itself, so a Dialog subclass will
            // throw NoSuchFieldException and nothing is cleared.
            mHandler = dialog.getClass().getDeclaredField("mHandler");
            if (mHandler != null) {
                mHandler.setAccessible(true);
                Handler handler = (Handler) mHandler.get(dialog);
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            }
            // Reached only if the first lookup succeeded; a missing mHandler skips this step.
            Field mListenersHandler = dialog.getClass().getDeclaredField("mListenersHandler");
            if (mListenersHandler != null) {
                mListenersHandler.setAccessible(true);
                Handler listenersHandler = (Handler) mListenersHandler.get(dialog);
                if (listenersHandler != null) {
                    listenersHandler.removeCallbacksAndMessages(null);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
