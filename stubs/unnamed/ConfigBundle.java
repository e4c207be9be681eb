// Stand-in for ConfigBundle, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ConfigBundle {
    public ConfigBundle(unnamed.Executor2 a0, unnamed.AdAssetLoader a1, unnamed.ConfigHelper a2) {}
}
