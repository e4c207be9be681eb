// Stand-in for ComponentChecks, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ComponentChecks {
    public static void check(unnamed.Repository a0) {}
}
