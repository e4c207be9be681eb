// Stand-in for SourceInfo, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class SourceInfo {
    public static void setName(Object a0, String a1) {}
    public static void setSource(Object a0, unnamed.DataSource2 a1) {}
    public SourceInfoBuilder toBuilder() { return null; }
}
