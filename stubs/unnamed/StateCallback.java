// Stand-in for StateCallback, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class StateCallback {
    public void onResultChanged() {}
    public void onInfoChanged(unnamed.Info a0) {}
    public void onError(unnamed.ErrorInfo a0) {}
    public void onStatusChanged(Object a0, Object a1) {}
    public void onLoadingChanged(boolean a0) {}
    public void onSelectionChanged(Object a0, Object a1) {}
    public void onContentChanged(Object a0, Object a1) {}
}
