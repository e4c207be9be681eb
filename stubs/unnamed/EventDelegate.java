// Stand-in for EventDelegate, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class EventDelegate {
    public void dispatchEvent(String a0, String a1, android.os.Bundle a2, long a3) throws android.os.RemoteException {}
}
