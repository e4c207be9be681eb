// Stand-in for AppHolder, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AppHolder {
    public static final AppHolder INSTANCE = new AppHolder();
    public android.content.Context context;
}
