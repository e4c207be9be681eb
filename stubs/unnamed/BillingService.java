// Stand-in for the Play billing library's in-app billing service interface (billing, not served): the one call the first commit's files make.
package unnamed;

public interface BillingService {
    android.os.Bundle getBuyIntentExtraParams(int a0, String a1, String a2, String a3, String a4, android.os.Bundle a5);
}
