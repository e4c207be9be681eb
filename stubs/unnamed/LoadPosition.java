// Stand-in for LoadPosition, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class LoadPosition {
    public long position;
}
