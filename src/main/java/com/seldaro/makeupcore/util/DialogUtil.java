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
            // getDeclaredField looks only at the class it is called on, so the fields are looked
            // up on Dialog, which declares them, rather than on the runtime subclass.
            mHandler = Dialog.class.getDeclaredField("mHandler");
            if (mHandler != null) {
                mHandler.setAccessible(true);
                Handler handler = (Handler) mHandler.get(dialog);
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            }
            // Reached only if the first lookup succeeded; a missing mHandler skips this step.
            Field mListenersHandler = Dialog.class.getDeclaredField("mListenersHandler");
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
