// Stand-in for Sink, an outside SDK internal (media player) that is not served: a seek map (seekability, duration, seek points).
package unnamed;

public interface Sink {
    boolean isSeekable();
    SeekPoints getSeekPoints(long timeUs);
    long getDurationUs();
}
