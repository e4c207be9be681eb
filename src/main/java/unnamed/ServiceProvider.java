/*
 * Builds a new ServiceClients on every get call from four providers: two are asked for an
 * instance, and two are cast to factories and asked to create one.
 */
package unnamed;

public final class ServiceProvider implements DependencyFactory {

    public final InstanceProvider<ClickListener> clickListenerProvider;
    public final InstanceProvider<WebViewBridge> webViewBridgeProvider;

    public final InstanceProvider<Logger> loggerProvider;
    public final InstanceProvider<Analytics2> analyticsProvider;

    public ServiceProvider(
            InstanceProvider<ClickListener> clickListenerProvider,
            InstanceProvider<WebViewBridge> webViewBridgeProvider,

            InstanceProvider<Logger> loggerProvider,
            InstanceProvider<Analytics2> analyticsProvider
    ) {
        this.clickListenerProvider = clickListenerProvider;
        this.webViewBridgeProvider = webViewBridgeProvider;
        this.loggerProvider = loggerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public Object get() {
        // get requires the logger provider to be a LoggerFactory and the analytics provider to be
        // an AnalyticsFactory, or the cast throws ClassCastException.
        return new ServiceClients(
                clickListenerProvider.get(),
                webViewBridgeProvider.get(),
                ((LoggerFactory) loggerProvider).create(),
                ((AnalyticsFactory) analyticsProvider).create()
        );
    }
}
