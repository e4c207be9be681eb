// Stand-in for SeekMapSource, an outside SDK internal (media player) that is not served: a seek map that also maps positions back to times.
package unnamed;

public interface SeekMapSource extends Sink {
    long getDataEndPosition();
    long getTimeUsAtPosition(long position);
}
