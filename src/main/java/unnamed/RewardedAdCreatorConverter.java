/*
 * Turns a binder into a rewarded ad creator interface, through one shared instance.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class RewardedAdCreatorConverter implements ObjectConverter {

    public static final ObjectConverter INSTANCE = new RewardedAdCreatorConverter();

    @Override
    public final Object convert(Object binder) {
        if (binder == null) {
            return null;
        }
        // A same-process binder whose local object is already the proxy type returns that object;
        // otherwise a new proxy wraps the binder, and null input yields null.
        IInterface localInterface = ((IBinder) binder).queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCreator");
        return localInterface instanceof RewardedAdCreatorProxy ? localInterface : new RewardedAdCreatorProxy((IBinder) binder);
    }
}
