/*
 * Contract for queuing Sink entries, flushing them and creating a Response renderer from an index
 * and a kind. DEFAULT is one shared EmptySinkFactory.
 */
package unnamed;

public interface SinkFactory {
    public static final SinkFactory DEFAULT = new EmptySinkFactory();

    void enqueue(Sink entry);

    void flush();

    Response createRenderer(int index, int kind);
}
