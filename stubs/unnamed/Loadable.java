// Stand-in for Loadable, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class Loadable {
    public boolean canceled;
    public long offset;
    public boolean reset;
    public LoadPosition state;
    public void load() throws java.io.IOException, InterruptedException {}
}
