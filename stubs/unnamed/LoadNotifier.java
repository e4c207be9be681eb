// Stand-in for LoadNotifier, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public interface LoadNotifier {
    void notifyLoad(LoadResult a0, Object a1);
}
