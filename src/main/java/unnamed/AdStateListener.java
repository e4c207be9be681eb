/*
 * Callback contract built on Android's IInterface for ad events, integer status changes and a
 * connected notice.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzazm;

public interface AdStateListener extends IInterface {
    void onEvent(zzazm event);

    void onStatusChanged(int i);

    void onConnected();
}
