/*
 * Builds DefaultConfig messages, seeding the inherited GeneratedMessageBuilder with the type's
 * default instance.
 */
package unnamed;

/**
 * Builder for {@link DefaultConfig}.
 */
public final class DefaultConfigBuilder extends GeneratedMessageBuilder<DefaultConfig, DefaultConfigBuilder>
        implements MessageLiteOrBuilder {

    public DefaultConfigBuilder() {
        super(DefaultConfig.getDefaultInstance());
    }
}
