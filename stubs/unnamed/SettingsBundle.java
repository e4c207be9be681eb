// Stand-in for SettingsBundle, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class SettingsBundle {
    public SettingsBundle(unnamed.Settings2 a0, java.util.Set a1, unnamed.Clock a2) {}
}
