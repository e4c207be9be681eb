// Stand-in for LoadResultListener, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public interface LoadResultListener {
    void onImageLoaded(boolean a0);
}
