// Stand-in for PlayerInternalHandler, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class PlayerInternalHandler {
    public android.os.Handler handler;
    public android.os.HandlerThread playbackThread;
    public boolean released;
}
