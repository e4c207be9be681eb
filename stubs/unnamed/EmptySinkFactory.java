// Stand-in for EmptySinkFactory, an outside SDK internal (media player) that is not served: the placeholder output that takes no tracks.
package unnamed;

public final class EmptySinkFactory implements SinkFactory {
    @Override
    public void enqueue(Sink entry) {
    }

    @Override
    public void flush() {
    }

    @Override
    public Response createRenderer(int index, int kind) {
        throw new UnsupportedOperationException();
    }
}
