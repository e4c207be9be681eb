// Stand-in for SeekMap, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public interface SeekMap {
    long getPosition(long a0);
    boolean isSeekable();
    long getDurationUs();
}
