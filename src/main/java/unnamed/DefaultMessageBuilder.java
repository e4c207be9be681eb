/*
 * Builder for DefaultMessage that starts from the message's default instance.
 */
package unnamed;

public final class DefaultMessageBuilder extends GeneratedMessageBuilder<DefaultMessage, DefaultMessageBuilder> implements MessageAccessor {
    public DefaultMessageBuilder() {
        super(DefaultMessage.getDefaultInstance());
    }
}
