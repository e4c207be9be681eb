// Stand-in for SeekMapSink, an outside SDK internal (media player) that is not served: the seek map under another name.
package unnamed;

public interface SeekMapSink extends Sink {
}
