package unnamed;

import android.app.Application;

/**
 * Registrar for listening to application lifecycle callbacks.
 */
public interface LifecycleRegistrar {

  /**
   * Registers {@code callbacks} to be invoked when the application's activity lifecycle changes.
   *
   * @param callbacks callbacks to invoke when lifecycle changes happen
   */
  void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks);
}
