// Stand-in for ConfigHelper, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ConfigHelper {
    public ConfigHelper(unnamed.Executor2 a0, unnamed.AdAssetLoader a1) {}
}
