package unnamed;

/**
 * Posted on the event bus when a new photo or video was saved.
 */
public final class UpdateDataEvent {
}
