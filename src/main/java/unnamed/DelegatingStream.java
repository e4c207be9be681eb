package unnamed;

/**
 * SinkFactory that passes renderer creation and flushing straight to a delegate. Each enqueued
 * sink is wrapped in a DelegateSink that is given this object, and so its stored timeout.
 */
public final class DelegatingStream implements SinkFactory {

  public final long timeoutMillis;
  public final SinkFactory delegate;

  public DelegatingStream(long timeoutMillis, SinkFactory delegate) {
    this.timeoutMillis = timeoutMillis;
    this.delegate = delegate;
  }

  @Override
  public Response createRenderer(int columns, int lines) {
    return delegate.createRenderer(columns, lines);
  }

  @Override
  public void flush() {
    delegate.flush();
  }

  @Override
  public void enqueue(Sink sink) {
    delegate.enqueue(new DelegateSink(this, sink));
  }
}
