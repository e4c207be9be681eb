/*
 * Provider that builds a new SettingsBundle on each get, from the settings, handler set and clock
 * supplied by three providers.
 */
package unnamed;

import java.util.Set;

public final class ServiceFactory implements Provider {

  public final InstanceProvider<Settings2> settingsProvider;
  public final InstanceProvider<Set<Handler2>> handlersProvider;
  public final InstanceProvider<Clock> clockProvider;

  public ServiceFactory(InstanceProvider<Settings2> settingsProvider,
      InstanceProvider<Set<Handler2>> handlersProvider,
      InstanceProvider<Clock> clockProvider) {
    this.settingsProvider = settingsProvider;
    this.handlersProvider = handlersProvider;
    this.clockProvider = clockProvider;
  }

  @SuppressWarnings("unchecked") @Override public Object get() {
    Settings2 settings = settingsProvider.get();
    // The handlers provider must be a LazyProvider, or the cast throws; its raw set is passed on
    // unchecked.
    Set handlers =
        ((LazyProvider) handlersProvider).get();
    Clock clock = clockProvider.get();

    return new SettingsBundle(settings, handlers, clock);
  }
}
