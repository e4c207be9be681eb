/*
 * A configurer that passes its stored config to each request's handleConfig.
 */
package unnamed;

public final class FieldApplier implements Configurer {

    public final Config config;

    @Override
    public final void apply(Request request) {
        request.handleConfig(config);
    }

    public FieldApplier(Config config) {
        this.config = config;
    }
}
