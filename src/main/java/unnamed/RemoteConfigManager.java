/*
 * Plain holder; both the static instance and remoteConfig are null until assigned.
 */
package unnamed;

/**
 * Holds the remote config client the home screen fetches with.
 */
public final class RemoteConfigManager {
    public static RemoteConfigManager instance;
    public RemoteConfig remoteConfig;
}
