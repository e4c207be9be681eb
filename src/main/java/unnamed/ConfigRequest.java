/*
 * Builder for ConfigRequestMessage values; each constructor gives the generated base builder
 * ConfigRequestMessage.defaultInstance() as its starting message.
 */
package unnamed;

public final class ConfigRequest
extends GeneratedMessageBuilder<ConfigRequestMessage, ConfigRequest>
implements MessageAccessor {
    public ConfigRequest() {
        super(ConfigRequestMessage.defaultInstance());
    }

    public ConfigRequest(AccessorTag tag) {
        super(ConfigRequestMessage.defaultInstance());
    }
}
