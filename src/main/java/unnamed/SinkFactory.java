package unnamed;

public interface SinkFactory {
    /**
     * A shared default built once when the interface is initialised.
     */
    public static final SinkFactory DEFAULT = new EmptySinkFactory();

    void enqueue(SinkEntry entry);

    void flush();

    SinkRenderer createRenderer(int index, int kind);
}
