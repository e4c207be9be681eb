// Stand-in for BillingService, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public interface BillingService {
    android.os.Bundle getBuyIntentExtraParams(int a0, String a1, String a2, String a3, String a4, android.os.Bundle a5);
}
