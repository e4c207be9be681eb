// Stand-in for ServiceClient, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ServiceClient {
    public ServiceClient(android.content.Context a0, com.google.android.gms.internal.ads.zzcct a1) {}
}
