// Stand-in for Util, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class Util {
    public static byte[] EMPTY_BUFFER;
    public static int binarySearchFloor(long[] a0, long a1, boolean a2, boolean a3) { return 0; }
    public static boolean areEqual(Object a0, Object a1) { return false; }
    public static boolean areEqual(unnamed.Timeline a0, unnamed.Timeline a1) { return false; }
    public static long constrainValue(float a0, float a1, float a2) { return 0L; }
    public static Object constrainValue(long a0, long a1, long a2) { return null; }
    public static int constrainValue(int a0, int a1, int a2) { return 0; }
}
