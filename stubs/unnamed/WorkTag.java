// Stand-in for WorkTag, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class WorkTag {
    public boolean tag;
    public boolean workSpecId;
}
