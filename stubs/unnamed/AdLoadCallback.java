// Stand-in for AdLoadCallback, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public interface AdLoadCallback {
    void onLoaded(LoadResult a0, Object a1);
    void onTask(AdLoadTask a0);
}
