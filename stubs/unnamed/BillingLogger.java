// Stand-in for the Play billing library's logger (billing, not served): writes nothing.
package unnamed;

public class BillingLogger {
    public static void warn(String a0, String a1) {}
}
