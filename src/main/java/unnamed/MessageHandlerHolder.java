/*
 * Holds a main-looper Handler that claims messages whose what is 0 and expects each to carry a
 * PendingMessage. It leaves every other message unhandled. Handling a claimed message takes the
 * shared lock and checks that the object is non-null.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Objects;

public class MessageHandlerHolder {

    public static class PendingMessage {}

    public static MessageHandlerHolder instance;

    public final Object lock = new Object();

    public final Handler handler =
            new Handler(
                    Looper.getMainLooper(),
                    new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            // Returning false lets the Handler fall back to its own handleMessage.
                            if (msg.what != 0) {
                                return false;
                            }
                            // Any other obj type throws ClassCastException here.
                            PendingMessage pendingMessage = (PendingMessage) msg.obj;

                            synchronized (lock) {
                                Objects.requireNonNull(pendingMessage);
                                return true;
                            }
                        }
                    });
}
