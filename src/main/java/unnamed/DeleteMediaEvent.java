package unnamed;

/**
 * Posted on the event bus when a saved photo or video was deleted.
 */
public final class DeleteMediaEvent {
}
