/*
 * Groups seven collaborators into one object: a first source, repository, network client, local
 * cache, time source, logger and analytics. Each is held in a final field that is set once in the
 * constructor and never reassigned.
 */
package unnamed;

public final class ComponentHolder {
    public final FirstSource firstSource;
    public final Repository repository;
    public final NetworkClient networkClient;
    public final LocalCache localCache;
    public final TimeSource clock;
    public final Logger logger;
    public final Analytics2 analytics;

    public ComponentHolder(FirstSource firstSource, Repository repository, NetworkClient networkClient, LocalCache localCache, TimeSource clock, Logger logger, Analytics2 analytics) {
        this.firstSource = firstSource;
        this.repository = repository;
        this.networkClient = networkClient;
        this.localCache = localCache;
        this.clock = clock;
        this.logger = logger;
        this.analytics = analytics;
    }
}
