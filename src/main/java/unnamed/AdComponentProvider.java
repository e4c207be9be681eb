/*
 * Gives ad components their context, request, clock, response and signals.
 */
package unnamed;

import android.content.Context;

public interface AdComponentProvider {

    Context getContext();

    AdRequestInfo getAdRequest();

    Clock getSettings();

    ResponseData getResponse();

    SignalData getSignals();
}
