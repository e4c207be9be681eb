// Stand-in for BillingLogger, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class BillingLogger {
    public static void warn(String a0, String a1) {}
}
