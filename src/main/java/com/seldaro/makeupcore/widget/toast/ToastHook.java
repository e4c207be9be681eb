/*
 * Shows a toast after two compatibility steps: on API 25 the toast's internal handler is replaced
 * by reflection with one that catches exceptions, and a view without a parent is first removed
 * from the window manager.
 */
package com.seldaro.makeupcore.widget.toast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastHook {
    public static void applyCompatFix(Toast toast) {
        if (toast == null) return;
        // On API 25 the toast's internal handler is wrapped so its exceptions are swallowed
        if ( Build.VERSION.SDK_INT == 25 ) {
            TnReflector.installSafeHandler(toast);
        }
        View view = toast.getView();
        // Removal failures are ignored, but if no window manager is available the method returns
        // without showing the toast.
        if (view != null && view.getParent() == null) {
            try {
                Context context = view.getContext();
                Context appCtx = context.getApplicationContext();
                WindowManager wm = (WindowManager)(appCtx != null ? appCtx : context).getSystemService(Context.WINDOW_SERVICE);
                if (wm == null) return;
                wm.removeViewImmediate(view);
            } catch (Exception ignored) {
            }
        }
        toast.show();
    }
    // Internals
    public static class TnReflector {
        /**
         * Looked up once in the static block; if Toast lacks these fields they stay null, and the
         * resulting error in installSafeHandler is caught and printed.
         */
        private static Field tnField;
        private static Field handlerField;
        static {
            try {
                tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);
                handlerField = tnField.getType().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void installSafeHandler(Toast toast) {
            try {
                Object tn = tnField.get(toast);
                Handler origin = (Handler) handlerField.get(tn);
                // Skips wrapping a second time when the same toast is shown again.
                if (origin instanceof SafeToastHandler) return;
                handlerField.set(tn, new SafeToastHandler(origin));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class SafeToastHandler extends Handler {
        private Handler delegate;
        public SafeToastHandler(Handler delegate) {
            this.delegate = delegate;
        }
        @Override
        public void dispatchMessage(Message msg) {
            try {
                // Any exception from handling a message is printed instead of propagating out of
                // the looper.
                super.dispatchMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void handleMessage(Message msg) {
            // Forwards to the original handler's logic, but on the looper of the thread that
            // created this wrapper.
            delegate.handleMessage(msg);
        }
    }

}
