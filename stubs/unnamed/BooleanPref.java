// Stand-in for BooleanPref, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class BooleanPref {
    public boolean get() { return false; }
    public void set(boolean a0) {}
}
