/*
 * Wraps any RecyclerView adapter in an inner adapter that puts up to ten fixed header views before
 * the content and up to ten fixed footer views after it, shifting every content position by the
 * number of headers. The wrapped adapter's change notifications reach an observer that re-issues
 * them on the wrapper with that shift, and a full change also calls an overridable data-changed
 * hook. Headers and footers get negative view types, kept in lists parallel to their views, and
 * holder creation looks a type up in those lists before falling back to the wrapped adapter. Item
 * click and long-click listeners set on the view receive content positions, without the header
 * offset. Footers are left out of the item count while the wrapped adapter is empty.
 */
package com.seldaro.makeupcore.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HeaderFooterRecyclerView extends RecyclerView {

    private static final String TAG = "HeaderFooterRecyclerView";
    /**
     * These three caches are read by canScroll and scrollToPositionWithOffset instead of asking
     * getLayoutManager each time.
     */
    private LinearLayoutManager linearLayoutManager;//LinearLayoutManager仅仅是LayoutManager的一种实现
    private GridLayoutManager gridLayoutManager;//GridLayoutManager仅仅是LayoutManager的一种实现
    private StaggeredGridLayoutManager staggeredGridLayoutManager;//StaggeredGridLayoutManager仅仅是LayoutManager的一种实现
    private ArrayList<View> headerViews = new ArrayList<>();//headerViews是一个ArrayList，用于存储Header的View
    /**
     * Parallel to headerViews: entry i is the view type of header i, and because headers occupy
     * the first wrapper slots, i is also that header's adapter position.
     */
    private List<Integer> headerPositions = new ArrayList<>();//headerPositions是一个List<Integer>，用于存储Header的viewType
    public ArrayList<View> footerViews = new ArrayList<>();//footerViews是一个ArrayList，用于存储Footer的View
    /**
     * Parallel to footerViews; footer types run from -20 to -11 while header types run from -10 to
     * -1, so the two ranges never overlap.
     */
    private List<Integer> footerPositions = new ArrayList<>();//footerPositions是一个List<Integer>，用于存储Footer的viewType
    private OnItemClickListener onItemClickListener;//onItemClickListener是一个OnItemClickListener，用于处理Item的点击事件
    private OnItemLongClickListener onItemLongClickListener;//onItemLongClickListener是一个OnItemLongClickListener，用于处理Item的长按事件

    public HeaderFooterRecyclerView(@NonNull Context context) {
        this(context,null);
    }

    public HeaderFooterRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 处理数据变化的回调
     * 用于子类重写，以便在数据发生改变时，做出调整。
     */
    public void onDataChanged(){

    }
    /**
     * One wrapper instance is used for the view's lifetime; setAdapter swaps the adapter inside it
     * rather than creating a new wrapper.
     */
    public WrapperAdapter wrapperAdapter = new WrapperAdapter();
    /**
     * Registered on the wrapped adapter. It re-issues each of that adapter's notifications on the
     * wrapper after adding the header count to the content position, so with 3 headers an insert
     * at content position 0 becomes an insert at wrapper position 3.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                //这个方法是用于监听Adapter数据改变的，当Adapter调用了notifyDataSetChanged()方法后，这个方法就会被调用
                if (wrapperAdapter != null){
                    wrapperAdapter.notifyDataSetChanged();
                }
                // Subclass hook; it runs on every full change, including the one that setAdapter
                // triggers directly.
                onDataChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                wrapperAdapter.notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                wrapperAdapter.notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount,payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                wrapperAdapter.notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
            }


            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                wrapperAdapter.notifyItemMoved(fromPosition + getHeaderViewsCount(), toPosition + getHeaderViewsCount());
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                wrapperAdapter.notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
            }

        };

    /**
     * Takes a header viewType, not an adapter position. The type is looked up among the stored
     * header types to find its list index. This returns null for any type that is not a header
     * type.
     */
    private View getHeaderView(int position) {
        if (!isHeaderPosition(position))
            return null;
        // indexOf gives the list index of this type, and the same index holds its view in
        // headerViews.
        return headerViews.get(headerPositions.indexOf(position));
    }

    /**
     * Matches a view type, not a position, against the stored header types.
     */
    private boolean isHeaderPosition(int position) {
        return headerPositions.size() > 0 && headerPositions.contains(position);
    }
    /**
     * Takes a footer viewType. The type is looked up among the stored footer types to find its
     * list index.
     */
    private View getFooterView(int position) {
        if (!isFooterPosition(position))
            return null;
        return footerViews.get(footerPositions.indexOf(position));
    }

    private boolean isFooterPosition(int position) {
        return footerPositions.size() > 0 && footerPositions.contains(position);
    }
    /**
     * The position is a wrapper position, so headers count: to reach content item k pass k plus
     * getHeaderViewsCount(). The matching manager is cached on first use, and nothing happens when
     * no manager of these kinds is set.
     */
    public void scrollToPositionWithOffset(int position, int offset) {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            if (linearLayoutManager == null)
                linearLayoutManager = (LinearLayoutManager) getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(position, offset);
        }else if (getLayoutManager() instanceof GridLayoutManager) {
            if (gridLayoutManager == null)
                gridLayoutManager = (GridLayoutManager) getLayoutManager();
            gridLayoutManager.scrollToPositionWithOffset(position, offset);
        }else if (getLayoutManager() instanceof StaggeredGridLayoutManager){
            if (staggeredGridLayoutManager == null)
                staggeredGridLayoutManager = (StaggeredGridLayoutManager) getLayoutManager();
            staggeredGridLayoutManager.scrollToPositionWithOffset(position,offset);
        }
    }
    /**
     * Inserts at header index position, which is also its adapter position. The new type is the
     * header count before the insert minus 10, so the first header added gets -10 and the fifth
     * gets -6; types stay distinct because the count only grows. A position above the current
     * count makes List.add throw IndexOutOfBoundsException before either list changes.
     */
    public void addHeaderView(int position,View view){
        if (position < 0) {
            throw new IllegalStateException("position[" + position + "] is illegal");
        }
        if (headerViews.size() >= 10)
            throw new IllegalStateException("HeaderViews " + " maximum is 10");
        if (headerViews.contains(view)){
            //防止重复add相同View
            return;
        }else {
            headerPositions.add(position,headerViews.size()-10);
            headerViews.add(position,view);
            if (wrapperAdapter != null){
                // Header index and adapter position are the same, so no offset is added.
                wrapperAdapter.notifyItemInserted(position);
            }

        }

    }
    /**
     * Appends after the existing headers by passing the current count as the index.
     */
    public void addHeaderView(View view){
        if (headerViews.size() >= 10)
            throw new IllegalStateException("HeaderViews " + " maximum is 10");
        addHeaderView(headerViews.size(),view);
    }
    /**
     * Inserts at footer index position, whose adapter position is headers plus content plus that
     * index. The new type is the footer count before the insert minus 20, so the first footer
     * added gets -20.
     */
    public void addFooterView(int position,View view){
        if (position < 0) {
            throw new IllegalStateException("position[" + position + "] is illegal");
        }
        if (footerViews.size() >= 10)
            throw new IllegalStateException("mFooterViews " + " maximum is 10");
        if (footerViews.contains(view)){
            //防止重复add相同View
            return;
        }else {
            footerPositions.add(position,footerViews.size()-20);
            footerViews.add(position,view);
            if (wrapperAdapter != null){

                int headerViewsCount = getHeaderViewsCount();
                int adapterItemCount = wrapperAdapter.getAdapterItemCount();
                // While the wrapped adapter is empty getItemCount leaves footers out, so no insert
                // is announced then; with 2 headers, 5 content items and position 0 the insert is
                // announced at 7.
                if (adapterItemCount > 0) {
                    wrapperAdapter.notifyItemInserted(headerViewsCount+adapterItemCount+position);
                }
            }

        }

    }
    /**
     * Appends a footer with the next footer type; as in the indexed overload, the insert is
     * announced only when there is content.
     */
    public void addFooterView(View view){
        if (footerViews.size() >= 10)
            throw new IllegalStateException("FooterViews " + " maximum is 10");
       footerPositions.add(footerViews.size()-20);
       footerViews.add(view);
        if (wrapperAdapter != null){
            int headerViewsCount = getHeaderViewsCount();
            int adapterItemCount = wrapperAdapter.getAdapterItemCount();
            //需要原始位置+header的数量
            if (adapterItemCount > 0) {
                // The new footer's index is the old count, taken here as size minus 1 after the
                // add; with 2 headers, 5 items and one earlier footer it is announced at 8.
                wrapperAdapter.notifyItemInserted(headerViewsCount+adapterItemCount+footerViews.size()-1);
            }
        }

    }
    /**
     * Returns false only when the first and last wrapper items are both completely visible, i.e.
     * the whole list fits; with 8 items, first 0 and last 7 give false, while first 0 and last 5
     * give true. It returns true when nothing is completely visible (-1), when no manager has been
     * cached, and for a staggered grid.
     */
    public boolean canScroll() {
        int firstVisibleItemPosition = -1, lastVisibleItemPosition = -1;

        if (linearLayoutManager != null) {
            firstVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        } else if (gridLayoutManager != null) {
            firstVisibleItemPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
            lastVisibleItemPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition();
        } else if (staggeredGridLayoutManager != null){
            return true;
        }

        /*
         * canScroll用来判断item的总数是否超过一屏，
         * 通过当前完全可见的第一个和最后一个item进行判断
         */
        int totalItemCount = wrapperAdapter.getItemCount();
        return firstVisibleItemPosition == -1 || !(firstVisibleItemPosition == 0 && lastVisibleItemPosition == totalItemCount - 1);
    }
    /**
     * Returns 0 when there is no supported layout manager or when the lookup throws. For a
     * staggered grid it returns the smallest of the span results.
     */
    public int getFirstVisiblePosition() {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            try {
                return ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (getLayoutManager() instanceof GridLayoutManager) {
            try {
                return ((GridLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            try {
                // Passing null lets the manager allocate an array with one entry per span; a span
                // with no completely visible item reports -1, which then becomes the minimum.
                int[] firstVisibleItemsPosition = ((StaggeredGridLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPositions(null);
                int min = firstVisibleItemsPosition[0];
                for (int p : firstVisibleItemsPosition) {
                    min = Math.min(min, p);
                }
                return min;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return 0;
    }
    public int getFooterViewsCount() {
        return footerViews.size();
    }
    public int getHeaderViewsCount(){
        return headerViews.size();
    }

    /**
     * Returns the largest of the span results for a staggered grid. It returns 0 when
     * there is no supported layout manager or when the lookup throws.
     */
    public int getLastVisiblePosition(){
        try {
            if (getLayoutManager() instanceof LinearLayoutManager) {
                return ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
            } else if (getLayoutManager() instanceof GridLayoutManager) {
                return ((GridLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
            } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                // As above, null makes the manager allocate one entry per span.
                int[] lastVisibleItemsPosition = ((StaggeredGridLayoutManager) getLayoutManager()).findLastVisibleItemPositions(null);
                int max = lastVisibleItemsPosition[0];
                for (int p : lastVisibleItemsPosition) {
                    max = Math.max(max, p);
                }
                return max;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The adapter handed to RecyclerView is always the wrapper. The given adapter only receives
     * the forwarding observer, after that observer has been removed from the previous adapter. A
     * null adapter leaves no content, so only headers are counted.
     */
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (wrapperAdapter.wrappedAdapter != null) {
            wrapperAdapter.wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        wrapperAdapter.setWrappedAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        // Calling the observer directly both refreshes the wrapper and fires onDataChanged for the
        // new content.
        dataObserver.onChanged();
        wrapperAdapter.notifyDataSetChanged();
        super.setAdapter(wrapperAdapter);

    }

    /**
     * Caches the manager by kind; a cache that is already filled keeps its first manager even when
     * a different one is set later.
     */
    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        if (linearLayoutManager == null && layout instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) layout;
        }else if (gridLayoutManager == null && layout instanceof GridLayoutManager){
            gridLayoutManager = (GridLayoutManager) layout;
        }else if (staggeredGridLayoutManager == null && layout instanceof StaggeredGridLayoutManager){
            staggeredGridLayoutManager = (StaggeredGridLayoutManager) layout;
        }
    }
    /**
     * Lays out wrapper positions as headers [0, h), content [h, h+c) and footers [h+c, h+c+f),
     * where h, c and f are the header, content and footer counts; with 2 headers, 5 items and 1
     * footer, positions 0-1 are headers, 2-6 content and 7 the footer.
     */
    public class WrapperAdapter extends Adapter<ViewHolder>{
        /**
         * Raw type, so any adapter can be wrapped; null until setAdapter runs.
         */
        private Adapter wrappedAdapter;

        /** 设置被包裹的Adapter(在setAdapter中调用) */
        public void setWrappedAdapter(Adapter orignAdapter) {
            this.wrappedAdapter = orignAdapter;
        }

        /** 获取原生Adapter的Item数量 */
        public int getAdapterItemCount() {
            return wrappedAdapter == null ? 0 : wrappedAdapter.getItemCount();
        }

        /** 是否为HeaderView */
        public boolean isHeaderItem(int position) {
            // Headers fill the first slots, so any position below the header count is a header.
            return headerViews.size() > 0 && position < HeaderFooterRecyclerView.this.getHeaderViews(HeaderFooterRecyclerView.this ).size();
        }

        /** 是否为FooterView */
        public boolean isFooterItem(int position) {
            return footerViews.size() > 0 && position >= getHeaderViewsCount() + getAdapterItemCount() && position < getHeaderViewsCount() +getAdapterItemCount() +  getFooterViewsCount();
        }

        /** 是否为最后一个FooterView */
        public boolean isLastFooterItem(int position) {
            // Matches only the position equal to the full count h+c+f.
            return getHeaderViewsCount() + getAdapterItemCount() + getFooterViewsCount() == position;
        }

        /** 是否为content item */
        public boolean isContentItem(int position) {
            return getAdapterItemCount() > 0 && position >= HeaderFooterRecyclerView.this.getHeaderViewsCount() && position < getHeaderViewsCount() + getAdapterItemCount();
        }

        /** 将wrapViewHolder的位置position，转换为原生Adapter中的位置position */
        public int toContentPosition(int position) {
            // With 3 headers, wrapper position 5 maps to content position 2.
            return position - HeaderFooterRecyclerView.this.getHeaderViewsCount();
        }

        @Override
        public int getItemCount() {
            // 2 headers, 0 items and 1 footer give a count of 2; with 5 items the same setup gives
            // 8.
            if (getAdapterItemCount() == 0)
                return getHeaderViewsCount();
            return getHeaderViewsCount() + getAdapterItemCount() + getFooterViewsCount();
        }
        /**
         * Headers and footers return their stored negative types, and every other position goes to
         * the wrapped adapter as a content position. Content types must not equal any stored
         * header or footer type, or onCreateViewHolder will build a header or footer holder for
         * them.
         */
        @Override
        public int getItemViewType(int position) {
            if (isHeaderItem(position)){
                //返回Header的viewType
                return headerPositions.get(position);
            }else if (isFooterItem(position)){
                //返回Footer的viewType
                return footerPositions.get( position-getAdapterItemCount()-getHeaderViewsCount());
            }else {//转换为原生Adapter中的位置后，交给被包裹的Adapter处理
                return wrappedAdapter.getItemViewType( position-getHeaderViewsCount() );
            }
        }
        /**
         * Installs a span lookup only if a GridLayoutManager is already set when the wrapper is
         * attached, replacing any earlier lookup on it. With spanCount 3, 2 headers and 5 items,
         * positions 0-1 and 7 onward take all 3 spans and 2-6 take 1.
         */
        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        boolean isHeaderOrFooter = position < getHeaderViewsCount() || position >= getHeaderViewsCount() + getAdapterItemCount();
                        return isHeaderOrFooter ? gridLayoutManager.getSpanCount() : 1;
                    }
                });
            }
        }
        /**
         * Staggered grids have no span lookup, so each header or footer view is marked full-span
         * as it is attached, using the same ranges as the grid lookup.
         */
        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // 在瀑布流中，让Header和Footer占满整行
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                int position = holder.getLayoutPosition();
                if (position < HeaderFooterRecyclerView.this.getHeaderViewsCount() ||
                        position >= HeaderFooterRecyclerView.this.getHeaderViewsCount() + getAdapterItemCount()) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            }
        }

        /**
         * 为item设置点击和长点击事件
         */
        private void setItemClickListeners(final ViewHolder holder, final int position) {
            // The position here is already a content position; anything outside the wrapped
            // adapter's range gets no listeners.
            if (position < 0 || position >= getAdapterItemCount())
                return;
            final View itemView = holder.itemView;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so
                    // items moved since binding report where they are now; NO_POSITION means the
                    // holder is being removed or the data awaits a layout pass.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == NO_POSITION)
                        return;
                    // The listener is looked up on each click, so one set after binding is still
                    // used.
                    if (HeaderFooterRecyclerView.getOnItemClickListener(HeaderFooterRecyclerView.this) != null) {
                        HeaderFooterRecyclerView.getOnItemClickListener(HeaderFooterRecyclerView.this ).onItemClick(itemView, toContentPosition(adapterPosition));
                    }
                }
            });
            itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == NO_POSITION)
                        return false;
                    if (HeaderFooterRecyclerView.getOnItemLongClickListener(HeaderFooterRecyclerView.this) != null) {
                        // The listener's return value tells the view whether the long click was
                        // consumed.
                        return HeaderFooterRecyclerView.getOnItemLongClickListener(HeaderFooterRecyclerView.this).onItemLongClick(itemView, toContentPosition(adapterPosition));
                    } else {
                        return false;
                    }
                }
            });
        }@Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Header and footer holders wrap fixed views that need no binding.
            if (isHeaderItem(position) || isFooterItem(position)||isLastFooterItem(position)) {
                return;
            } else if (isContentItem(position)) {
                // Listeners are set before delegating, so a click listener that the wrapped
                // adapter sets in its own onBindViewHolder replaces this one.
                setItemClickListeners(holder, toContentPosition(position));
                wrappedAdapter.onBindViewHolder(holder, toContentPosition(position));
            }
        }

        /** 重写此方法, 负责调用原生Adapter的此方法 */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, List<Object> payloads) {
            // A non-empty payload goes straight to the wrapped adapter for a partial rebind,
            // without resetting click listeners; an empty one runs the full bind path.
            if (payloads != null && payloads.size() > 0) {
                wrappedAdapter.onBindViewHolder(holder, toContentPosition(position), payloads);
            } else {
                this.onBindViewHolder(holder, position);
            }
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType here is a type, not a position: a stored header or footer type yields a
            // holder around that exact view, and any other type is created by the wrapped adapter.
            if (isHeaderPositionOf(HeaderFooterRecyclerView.this,viewType)) {
                return new HeaderFooterRecyclerView.FixedViewHolder(getHeaderViewAt(HeaderFooterRecyclerView.this,viewType));
            } else if (isFooterPositionOf(HeaderFooterRecyclerView.this,viewType)) {
                return new HeaderFooterRecyclerView.FixedViewHolder(getFooterViewAt(HeaderFooterRecyclerView.this,viewType));
            } else {
                return wrappedAdapter.onCreateViewHolder(parent, viewType);
            }
        }
    }
    /** 用于保持Header和Footer对象的ViewHolder */
    public class FixedViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds a header or footer view as it is given.
         */
        public FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnItemClickListener(HeaderFooterRecyclerView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Receives content positions, with headers already subtracted.
     */
    public interface OnItemClickListener {

        /** Item点击事件 */
        void onItemClick(View v, int adapterPosition);
    }

    public void setOnItemLongClickListener(HeaderFooterRecyclerView.OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /**
     * Return true to consume the long click; positions exclude headers.
     */
    public interface OnItemLongClickListener {

        /** 长按Item点击事件 */
        boolean onItemLongClick(View v, int adapterPosition);
    }
    /**
     * These static accessors take an instance and expose its private state to the inner adapter;
     * the list getters return the fields themselves, so changes made through them alter the live
     * lists.
     */
    public static ArrayList getHeaderViews( HeaderFooterRecyclerView headerFooterRecyclerView  ) {
        return headerFooterRecyclerView.headerViews;
    }

    public static boolean isHeaderPositionOf( HeaderFooterRecyclerView headerFooterRecyclerView,int position ) {
        return headerFooterRecyclerView.isHeaderPosition(position);
    }

    public static View getHeaderViewAt( HeaderFooterRecyclerView headerFooterRecyclerView,int position ) {
        return headerFooterRecyclerView.getHeaderView(position);
    }

    public static List getHeaderPositions( HeaderFooterRecyclerView headerFooterRecyclerView ) {
        return headerFooterRecyclerView.headerPositions;
    }

    public static List getFooterPositions( HeaderFooterRecyclerView headerFooterRecyclerView ) {
        return headerFooterRecyclerView.footerPositions;
    }

    public static boolean isFooterPositionOf( HeaderFooterRecyclerView headerFooterRecyclerView,int position ) {
        return headerFooterRecyclerView.isFooterPosition(position);
    }

    public static View getFooterViewAt( HeaderFooterRecyclerView headerFooterRecyclerView,int position ) {
        return headerFooterRecyclerView.getFooterView(position);
    }

    public static HeaderFooterRecyclerView.OnItemClickListener getOnItemClickListener( HeaderFooterRecyclerView headerFooterRecyclerView ) {
        return headerFooterRecyclerView.onItemClickListener;
    }

    public static HeaderFooterRecyclerView.OnItemLongClickListener getOnItemLongClickListener( HeaderFooterRecyclerView headerFooterRecyclerView ) {
        return headerFooterRecyclerView.onItemLongClickListener;
    }
}
