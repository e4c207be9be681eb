/*
 * Builds DefaultSettings messages, seeding the inherited GeneratedMessageBuilder with the type's
 * default instance as its starting value.
 */
package unnamed;

/**
 * Builder for {@link DefaultSettings}.
 */
public final class DefaultSettingsBuilder extends GeneratedMessageBuilder<DefaultSettings, DefaultSettingsBuilder>
        implements MessageLiteOrBuilder {

    public DefaultSettingsBuilder() {
        super(DefaultSettings.getDefaultInstance());
    }
}
