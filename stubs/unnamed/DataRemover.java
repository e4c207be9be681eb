// Stand-in for DataRemover, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class DataRemover {
    public static boolean canUseStore() { return false; }
    public static void remove(com.evririo.studio.StudioActivity a0, String a1) {}
}
