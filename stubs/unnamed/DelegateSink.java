// Stand-in for DelegateSink, an outside SDK internal (media player) that is not served: a seek map handed on through a DelegatingStream.
package unnamed;

public final class DelegateSink implements Sink {
    public final DelegatingStream stream;
    public final Sink sink;

    public DelegateSink(DelegatingStream stream, Sink sink) {
        this.stream = stream;
        this.sink = sink;
    }

    @Override
    public boolean isSeekable() {
        return sink.isSeekable();
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        return sink.getSeekPoints(timeUs);
    }

    @Override
    public long getDurationUs() {
        return sink.getDurationUs();
    }
}
