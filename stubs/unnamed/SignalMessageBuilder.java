// Stand-in for SignalMessageBuilder, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class SignalMessageBuilder {
    public boolean isBuilt;
    public Object message;
    public void copyOnWrite() {}
}
