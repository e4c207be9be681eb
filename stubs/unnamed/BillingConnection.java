// Stand-in for BillingConnection, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class BillingConnection {
    public BillingService billingService;
    public android.content.Context context;
    public static Object invokeDeferred(unnamed.BillingConnection a0, String a1) { return null; }
}
