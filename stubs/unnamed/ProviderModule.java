// Stand-in for ProviderModule, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ProviderModule {
    public static CollectionsProviderModule DEFAULT;
    public static Object callbackExecutor;
    public static FutureExecutor defaultExecutor;
    public static TaskExecutor executor;
}
