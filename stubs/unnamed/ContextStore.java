// Stand-in for ContextStore, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ContextStore {
    public static final ContextStore INSTANCE = new ContextStore();
    public android.content.Context context;
}
