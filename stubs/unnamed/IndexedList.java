// Stand-in for IndexedList, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class IndexedList {
    public IndexedList subList(int a0, int a1) { return null; }
    public Object get(int a0) { return null; }
    public int getStartIndex() { return 0; }
    public Object[] getBackingArray() { return null; }
    public int getEndIndex() { return 0; }
    public int size() { return 0; }
}
