/*
 * Describes one block of rows in a sectioned RecyclerView list. A subclass supplies its item
 * count, item holders and item binding, and the header row exists only when the config names a
 * header layout. An adapter sizes the section with getSectionItemsTotal, then asks for header or
 * item holders and binds them as rows appear.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One section of a SectionAdapter: an optional header row followed by its content items, each
 * inflated from the layouts of its ItemConfig.
 */
public abstract class SectionBase {
    /**
     * Its headerResourceId decides on its own whether this section starts with a header row.
     */
    final ItemConfig config;

    public SectionBase(ItemConfig config) {
        this.config = config;
    }

    public boolean hasHeader() {
        return config.headerResourceId != null;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        // ViewHolder is abstract, so an empty anonymous subclass is made that only holds the
        // inflated header view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * Does nothing by default, so a header with fixed content needs no override.
     */
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    /** Rows this section takes: its header (if any) and its items. */
    public int getSectionItemsTotal() {
        // A header and 3 content items give 4 rows; with no header the same section gives 3.
        return (hasHeader() ? 1 : 0) + getContentItemsTotal();
    }
}
