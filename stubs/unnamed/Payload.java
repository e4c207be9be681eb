// Stand-in for Payload, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class Payload {
    public Object groups;
    public java.util.Map params;
    public Object selections;
    public Object value;
}
