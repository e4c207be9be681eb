// Stand-in for HtmlAdCreator, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class HtmlAdCreator {
    public HtmlAdCreator(unnamed.WebViewAdFactory a0, com.google.android.gms.internal.ads.zzazx a1, unnamed.AdResponseInfo a2, unnamed.AdServerInfo a3, String a4, String a5) {}
}
