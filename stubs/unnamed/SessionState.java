// Stand-in for SessionState, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class SessionState {
    public java.util.List<StateCallback> callbacks;
    public Object content;
    public Object extra;
    public Object groups;
    public Object info;
    public boolean loading;
    public int pendingAckCount;
    public int pendingPrepareCount;
    public Object ready;
    public Object result;
    public boolean selected;
    public Object selections;
    public Object status;
    public Tracker tracker;
    public SessionState(unnamed.Config a0, unnamed.StoreImpl a1) {}
}
