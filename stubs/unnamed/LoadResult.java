// Stand-in for LoadResult, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class LoadResult {
    public static LoadResult EMPTY;
    public LoadResult(long a0) {}
    public LoadResult(Object a0) {}
}
