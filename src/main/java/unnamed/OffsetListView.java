/*
 * Window onto a range of another IndexedList. Indexes are checked against this view's size and
 * shifted by offset, and reads go to the backing list and its shared array.
 */
package unnamed;

public final class OffsetListView extends IndexedList {
    public final IndexedList backingList;
    public final transient int size;
    public final transient int offset;
    public OffsetListView(IndexedList backingList, int offset, int size) {
        this.backingList = backingList;
        this.offset = offset;
        this.size = size;
    }
    @Override
    public final IndexedList subList(int fromIndex, int toIndex) {
        // Bounds are checked against this view's size before shifting; with offset 3, subList(1,
        // 4) becomes backing subList(4, 7).
        Checks.checkPositionIndexes(fromIndex, toIndex, this.size);
        IndexedList list = this.backingList;
        int offset = this.offset;
        return list.subList(fromIndex + offset, toIndex + offset);
    }
    @Override
    public final Object get(int index) {
        // With offset 3, get(2) reads backing index 5; with size 5, any index of 5 or more fails.
        Checks.checkElementIndex(index, this.size, "index");
        return this.backingList.get(index + this.offset);
    }
    @Override
    public final int getStartIndex() {
        return this.backingList.getStartIndex() + this.offset;
    }
    @Override
    public final Object[] getBackingArray() {
        return this.backingList.getBackingArray();
    }
    @Override
    public final int getEndIndex() {
        // A backing start of 0, offset 3 and size 5 give end index 8, one past the last element.
        return this.backingList.getStartIndex() + this.offset + this.size;
    }
    @Override
    public final int size() {
        return this.size;
    }
}
