// Stand-in for FrozenList, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class FrozenList {
    public static ListCursor<Object> EMPTY_CURSOR;
    public static Object copyOf(java.util.ArrayList a0) { return null; }
}
