/*
 * A BaseView that carries a random UUID string, a Handler and a slot for one pending Runnable.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import java.util.UUID;

public class HandlerView extends BaseView {

    public String identifier = UUID.randomUUID().toString();
    public Handler handler = new Handler();

    public Runnable pendingRunnable;

    public HandlerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
