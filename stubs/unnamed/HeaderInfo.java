// Stand-in for HeaderInfo, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class HeaderInfo {
    public static void setHeader(Object a0, unnamed.Header a1) {}
    public HeaderInfoBuilder toBuilder() { return null; }
}
