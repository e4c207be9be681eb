/*
 * Flattens an ordered list of SectionBase into one RecyclerView list. Each section reports its row
 * total, header included. getItemViewType, onCreateViewHolder and onBindViewHolder walk the
 * sections in order to find which one owns a position. The view type packs the section index and
 * the header flag, so onCreateViewHolder can recover both and inflate the right layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter made of sections. View types come in blocks of VIEW_TYPE_QTY per section:
 * block start + 0 is the section's header, + 2 its items; so a type that divides by 6 is a header.
 */
public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM = 2;
    private static final int VIEW_TYPE_QTY = 6;

    /**
     * The order of this list is the display order. addSection does not notify the adapter, so the
     * caller has to.
     */
    public final List<SectionBase> sections = new ArrayList<>();

    public void addSection(SectionBase section) {
        sections.add(section);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (SectionBase section : sections) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            SectionBase section = sections.get(i);
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                boolean header = section.hasHeader() && position == start;
                // Example: two sections of 3 and 4 rows, both with headers. Position 3 is the
                // first row of the second section and gives 1*6+0 = 6; position 4 gives 1*6+2 = 8.
                return i * VIEW_TYPE_QTY + (header ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM);
            }
            start += total;
        }
        // A position past the total number of rows throws.
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 8 gives 8/6 = 1, the second section, and 8%6 = 2, which is not the header value, so
        // an item row.
        SectionBase section = sections.get(viewType / VIEW_TYPE_QTY);
        boolean header = viewType % VIEW_TYPE_QTY == VIEW_TYPE_HEADER;
        int layout = header ? section.config.headerResourceId : section.config.itemResourceId;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (SectionBase section : sections) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                int offset = position - start;
                if (section.hasHeader()) {
                    if (offset == 0) {
                        section.onBindHeaderViewHolder(holder);
                        return;
                    }
                    // The header takes offset 0, so item numbering starts again at 0 after it.
                    offset--;
                }
                section.onBindItemViewHolder(holder, offset);
                return;
            }
            start += total;
        }
    }
}
