// Stand-in for ConsentPreferenceListener, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ConsentPreferenceListener {
    public Object preferences;
    public void onSharedPreferenceChanged(Object a0, String a1) {}
}
