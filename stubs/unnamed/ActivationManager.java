// Stand-in for ActivationManager, a licence/activation host that is not served: there is no activation server, so the app is never activated.
package unnamed;

import android.content.Context;

public final class ActivationManager {
    public static final ActivationManager INSTANCE = new ActivationManager();

    public static ActivationManager getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isActivated() {
        return false;
    }
}
