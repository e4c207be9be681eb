// Stand-in for ContextHolder, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ContextHolder {
    public android.content.Context context;
    public static ContextHolder instance;
    public ContextHolder(android.content.Context a0) {}
}
