// Stand-in for Listener, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class Listener extends unnamed.SurfaceCallback {
    public void notifyEvent() throws android.os.RemoteException {}
    public void handle(Object a0) {}
}
