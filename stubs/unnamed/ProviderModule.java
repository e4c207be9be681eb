// Stand-in for ProviderModule, an outside SDK internal (mobile ads) that is not served: the executors its providers hand out.
package unnamed;

import java.util.concurrent.Executor;

public final class ProviderModule {
    public static final CollectionsProviderModule DEFAULT = new CollectionsProviderModule();
    public static final FutureExecutor defaultExecutor = new FutureExecutor();
    public static final Executor callbackExecutor = defaultExecutor;
    public static final TaskExecutor executor = defaultExecutor;
}
