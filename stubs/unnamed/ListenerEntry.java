// Stand-in for ListenerEntry, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ListenerEntry {
    public FlagsBuilder flagsBuilder;
    public boolean hasPendingFlags;
    public boolean released;
}
