/*
 * Provider that, on each get, builds a RequestHandler from the session config reached through
 * rqProvider and pairs it with an executor from executorProvider in a new RequestTask.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ProviderFactory3 implements Provider {
    public final InstanceProvider<RequestHandler> rqProvider;

    public final InstanceProvider<Executor> executorProvider;

    @Override
    public final Object get() {
        // The casts require rqProvider to be an InfoFactory whose collectorProvider is a
        // ModuleHolder; otherwise get throws ClassCastException.
        SessionConfig sessionConfig1 = ((ModuleHolder) ((InfoFactory) rqProvider).collectorProvider).getSessionConfig();
        RequestHandler rq = new RequestHandler(sessionConfig1);
        Executor executor = executorProvider.get();
        return new RequestTask<>(rq, executor);
    }

    public ProviderFactory3(RequestModule module, InstanceProvider<RequestHandler> rqProvider, InstanceProvider<Executor> executorProvider) {
        this.rqProvider = rqProvider;
        this.executorProvider = executorProvider;
    }
}
