// Stand-in for FlagConstants, an outside SDK internal (mobile ads) that is not served: the flags the consent and provider code reads (defaults only).
package unnamed;

import android.content.Context;

public final class FlagConstants {
    public static final Flag<Boolean> LISTENING_LIST_ENABLED = new Flag<>("listening_list_enabled", false);
    public static final Flag<String> LISTENING_LIST = new Flag<>("listening_list", "[]");
    public static final Flag<Boolean> NPA_DECISION_ENABLED = new Flag<>("npa_decision_enabled", false);
    public static final Flag<Boolean> NPA_DECISIONS_IGNORED = new Flag<>("npa_decisions_ignored", false);
    public static final Flag<Boolean> PROVIDER_ENABLED = new Flag<>("provider_enabled", false);
    public static final Flag<Boolean> NETWORK_TYPE_OVERRIDE = new Flag<>("network_type_override", false);

    // Nothing to load: there is no remote config.
    public static void initialize(Context context) {
    }
}
