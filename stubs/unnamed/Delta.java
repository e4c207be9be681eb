// Stand-in for Delta, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class Delta {
    public int ackCount;
    public Object content;
    public Object extra;
    public Object result;
}
