// Stand-in for BaseAdListener, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

import com.google.android.gms.ads.LoadAdError;

public class BaseAdListener {
    public BaseAdListener(android.content.Context a0, String a1) {}
    public void onAdClicked() {}
    public void onAdFailedToLoad(LoadAdError a0) {}
    public void onAdImpression() {}
}
