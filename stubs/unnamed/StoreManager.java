// Stand-in for StoreManager, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class StoreManager {
    public java.util.List<PreferenceChangeListener> listeners;
    public NpaComponents npaComponents;
    public StoreManager(android.content.Context a0, unnamed.StoreConfig a1) {}
    public void registerKey(String a0) {}
}
