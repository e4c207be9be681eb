// Stand-in for Checks, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class Checks {
    public static void verifyArgument(boolean a0) {}
    public static void checkPositionIndexes(int a0, int a1, int a2) {}
    public static void checkElementIndex(int a0, int a1, String a2) {}
    public static void checkNotNull(android.content.Context a0, String a1) {}
    public static void checkArgument(boolean a0) {}
    public static void verifyPresent(Object a0) {}
}
