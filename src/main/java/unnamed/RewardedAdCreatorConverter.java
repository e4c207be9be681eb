package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class RewardedAdCreatorConverter implements ObjectConverter {

    public static final ObjectConverter INSTANCE = new RewardedAdCreatorConverter();

    @Override
    public final Object convert(Object obj) {
        // A null binder converts to null.
        if (obj == null) {
            return null;
        }
        // A same-process binder that already holds the proxy is reused; otherwise the binder is
        // wrapped in a new proxy.
        IInterface queryLocalInterface = ((IBinder) obj).queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCreator");
        return queryLocalInterface instanceof RewardedAdCreatorProxy ? (RewardedAdCreatorProxy) queryLocalInterface : new RewardedAdCreatorProxy((IBinder) obj);
    }
}
