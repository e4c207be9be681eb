// Stand-in for DataSource2, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class DataSource2 {
    public static GeneratedMessageBuilder newBuilder() { return null; }
    public static void setFirst(unnamed.DataSource2 a0, int a1) {}
    public static void setSecond(unnamed.DataSource2 a0, int a1) {}
    public static void setThird(unnamed.DataSource2 a0, int a1) {}
}
