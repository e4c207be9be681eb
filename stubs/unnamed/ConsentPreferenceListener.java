// Stand-in for ConsentPreferenceListener, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ConsentPreferenceListener implements android.content.SharedPreferences.OnSharedPreferenceChangeListener {
    public android.content.SharedPreferences preferences;
    public void onSharedPreferenceChanged(android.content.SharedPreferences a0, String a1) {}
}
