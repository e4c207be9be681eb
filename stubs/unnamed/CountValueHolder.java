// Stand-in for CountValueHolder, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class CountValueHolder {
    public static final CountValueHolder INSTANCE = new CountValueHolder();
    public CountValueHolder get() { return this; }
    public long getCount() { return 0L; }
}
