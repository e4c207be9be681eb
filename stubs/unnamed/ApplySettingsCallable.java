// Stand-in for the remote config client's settings task: applies the settings to the client.
package unnamed;

import java.util.concurrent.Callable;

public final class ApplySettingsCallable implements Callable<Void> {
    public final RemoteConfig remoteConfig;
    public final RemoteConfigSettings settings;

    public ApplySettingsCallable(RemoteConfig remoteConfig, RemoteConfigSettings settings) {
        this.remoteConfig = remoteConfig;
        this.settings = settings;
    }

    @Override
    public Void call() {
        remoteConfig.setConfigSettings(settings);
        return null;
    }
}
