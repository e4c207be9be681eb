/*
 * The constructor takes a Handler and a HandlerCallback and stores neither; the class has no
 * fields or methods.
 */
package unnamed;

import android.os.Handler;

public final class HandlerHolder {

    public HandlerHolder(Handler handler, HandlerCallback callback) {
    }

}
