// Stand-in for ListenerRegistry, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ListenerRegistry {
    public java.util.List<ListenerEntry> entries;
    public Object handlerWrapper;
    public void queueEvent(int a0, unnamed.ListenerEvent a1) {}
    public void flushEvents() {}
    public void processPending() {}
}
