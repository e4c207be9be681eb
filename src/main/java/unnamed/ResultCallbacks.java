/*
 * Callbacks for creating and releasing tracks, preparing with a session state, starting, and
 * closing.
 */
package unnamed;

public interface ResultCallbacks {
    MediaTrack createTrack(int index, Allocator allocator);

    void releaseTrack(MediaTrack track);

    void prepare(SessionState state, boolean flag, LoadCallback callback);

    void onStart();

    void onClose();
}
