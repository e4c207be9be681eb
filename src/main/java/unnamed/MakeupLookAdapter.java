/*
 * Binds a list of HomeMakeupItem to rows inflated from item_makeup_look. Each row shows the item's
 * image and name, with the name's background taken from its colour resource. A tap hands the item
 * to the optional click listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.List;

/**
 * The home screen's makeup looks, each a picture and its name.
 */
public final class MakeupLookAdapter extends RecyclerView.Adapter<MakeupLookAdapter.Holder> {
    /**
     * Assigning a new list does not notify the RecyclerView; the caller must call a notify method
     * afterwards.
     */
    public List<HomeMakeupItem> items;
    public OnItemClickListener onItemClickListener;

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_makeup_look, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final HomeMakeupItem item = items.get(position);
        holder.image.setImageResource(item.imageRes);
        holder.name.setText(item.name);
        // colorRes is a colour resource id, resolved against the row's own context.
        holder.name.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), item.colorRes));
        // The listener field is read at click time, so a listener set after binding still receives
        // taps.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(HomeMakeupItem item);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_makeup_look);
            name = view.findViewById(R.id.tv_makeup_look_name);
        }
    }
}
