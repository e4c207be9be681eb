// Stand-in for AdClickRouter, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AdClickRouter {
    public static Task resolveClickUrl(unnamed.AdEvent a0, String a1) { return null; }
}
