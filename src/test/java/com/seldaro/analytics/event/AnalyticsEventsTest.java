/*
 * Checks the analytics event path within the process. postEvent must broadcast through
 * LocalBroadcastManager with the posting action, carrying the event id, source, type and parameter
 * map as extras. A call with a null context must send nothing. A plain Application is configured,
 * so the app's own application class does not run here.
 */
package com.seldaro.analytics.event;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.seldaro.analytics.event.adapter.MTAnalyticsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsEventsTest {

    @Test
    public void postedEventReachesRegisteredReceiver() {
        Context context = RuntimeEnvironment.getApplication();
        List<Intent> received = new ArrayList<>();
        // The receiver is registered on the same context's local manager before posting, under the
        // action that events are sent with.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("com.seldaro.library.analytics.ACTION_EVENT_POST"));
        HashMap<String, String> params = new HashMap<>();
        params.put("look", "rose");

        // The source 2 must come back unchanged in EXTRA_LOG_EVENT_SOURCE.
        AnalyticsEvents.postEvent(context, 2, "look_use", params);
        // With a null context this event must be dropped without throwing, which is why exactly
        // one broadcast is expected below.
        AnalyticsEvents.postEventWithType(null, 2, "dropped", params);
        // LocalBroadcastManager delivers on the main looper, so the receiver sees nothing until
        // the looper is idled.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        Intent intent = received.get(0);
        assertEquals("look_use", intent.getStringExtra(MTAnalyticsAdapter.EXTRA_LOG_EVENT_ID));
        assertEquals(2, intent.getIntExtra(MTAnalyticsAdapter.EXTRA_LOG_EVENT_SOURCE, -1));
        // postEvent takes no type argument, yet it must mark the event as EVENT_TYPE_ASSOCIATED.
        assertEquals(MTAnalyticsAdapter.EVENT_TYPE_ASSOCIATED, intent.getIntExtra(MTAnalyticsAdapter.EXTRA_LOG_EVENT_TYPE, -1));
        // The parameter map travels as a Serializable extra and is read back as a HashMap.
        assertEquals("rose", ((HashMap<?, ?>) intent.getSerializableExtra(MTAnalyticsAdapter.EXTRA_LOG_EVENT_PARAMS)).get("look"));
    }
}
