// Stand-in for FlagValueHolder, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class FlagValueHolder {
    public static final FlagValueHolder INSTANCE = new FlagValueHolder();
    public FlagValueHolder get() { return this; }
    public long getFlagValue() { return 0L; }
}
