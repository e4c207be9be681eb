// Stand-in for the Play billing library's service connection (billing, not served): holds the billing service and context; a deferred call answers nothing.
package unnamed;

public class BillingConnection {
    public BillingService billingService;
    public android.content.Context context;
    public static Object invokeDeferred(unnamed.BillingConnection a0, String a1) { return null; }
}
