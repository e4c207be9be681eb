// Stand-in for the remote config client: no remote service is reachable, so a fetch activates nothing and every value is the default.
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executor;

public final class RemoteConfig {
    private static RemoteConfig instance;
    public final Executor executor = Runnable::run;
    public RemoteConfigSettings settings;

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(RemoteConfigSettings settings) {
        this.settings = settings;
    }

    /** Completes at once; false: no fetched values were activated. */
    public FetchTask fetchAndActivate() {
        return new FetchTask(Boolean.FALSE, null);
    }

    /** The active values: none. */
    public Map<String, String> getAll() {
        return Collections.emptyMap();
    }

    public String getString(String key) {
        String value = getAll().get(key);
        return value == null ? "" : value;
    }

    public interface OnSuccessListener {
        void onSuccess(Boolean activated);
    }

    public interface OnFailureListener {
        void onFailure(Exception e);
    }

    /** A finished fetch: calls each listener added with its outcome. */
    public static final class FetchTask {
        private final Boolean result;
        private final Exception error;

        FetchTask(Boolean result, Exception error) {
            this.result = result;
            this.error = error;
        }

        /**
         * The listener runs at once on the calling thread, before this returns; Firebase Task
         * listeners added without an executor run later, on the main thread.
         */
        public FetchTask addSuccessListener(OnSuccessListener listener) {
            if (error == null) {
                listener.onSuccess(result);
            }
            return this;
        }

        public FetchTask addFailureListener(OnFailureListener listener) {
            if (error != null) {
                listener.onFailure(error);
            }
            return this;
        }
    }
}
