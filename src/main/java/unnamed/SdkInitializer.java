/*
 * Performs one-time setup from a Context. The first call installs a handler-backed content
 * observer on the MeasurementManager singleton and stores the application context, display density
 * and window manager in static holders. Later calls only check the context for null.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;

import java.util.Objects;

public final class SdkInitializer {

	public boolean initialized;

	public final void initialize(Context context) {
		Checks.checkNotNull(context, "Application Context cannot be null");
		if (!initialized) {
			// The flag is set before the setup steps, so an exception partway through still makes
			// later calls skip setup.
			initialized = true;
			MeasurementManager manager = MeasurementManager.getInstance();
			Objects.requireNonNull(manager);
			ObserverHelper helper = new ObserverHelper();
			// The no-argument Handler binds to the calling thread's Looper, so this must run on a
			// thread that has one.
			Handler handler = new Handler();
			manager.contentObserver = new HandlerObserver(handler, context, helper, manager);
			AppHolder.INSTANCE.context = context.getApplicationContext();
			WindowManager windowManager = DisplayInfo.windowManager;
			DisplayInfo.density = context.getResources().getDisplayMetrics().density;
			DisplayInfo.windowManager = (WindowManager) context.getSystemService("window");
			ContextStore.INSTANCE.context = context.getApplicationContext();
		}
	}
}
