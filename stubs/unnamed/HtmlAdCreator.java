// Stand-in for HtmlAdCreator, an outside SDK internal (mobile ads) that is not served: there is no ad web view here, so the HTML ad fails at once.
package unnamed;

import com.google.android.gms.internal.ads.zzazx;

public final class HtmlAdCreator implements ChainFunction<Object, Object> {
    public final WebViewAdFactory factory;
    public final zzazx adSize;
    public final AdResponseInfo responseInfo;
    public final AdServerInfo serverInfo;
    public final String baseUrl;
    public final String html;

    public HtmlAdCreator(WebViewAdFactory factory, zzazx adSize, AdResponseInfo responseInfo, AdServerInfo serverInfo, String baseUrl, String html) {
        this.factory = factory;
        this.adSize = adSize;
        this.responseInfo = responseInfo;
        this.serverInfo = serverInfo;
        this.baseUrl = baseUrl;
        this.html = html;
    }

    @Override
    public AsyncResult<Object> apply(Object input) {
        return new FailedResult<>(new ResponseError(3, "No ad web view is available."));
    }
}
