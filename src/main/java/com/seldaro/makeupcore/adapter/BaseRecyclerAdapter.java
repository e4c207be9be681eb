/*
 * RecyclerView adapter base that inflates item layouts chosen by getItemLayout and wraps each row
 * in a ViewHolder carrying a ViewHolderHelper. It binds rows through ItemBinder.bindItem. Click
 * and long-click listeners registered on the adapter are attached to the row view on each full
 * bind. Payload binds go to a separate hook that does nothing unless overridden.
 */
package com.seldaro.makeupcore.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<Type> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> implements ItemBinder<Type> {
    public List<Type> items;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public BaseRecyclerAdapter(List<Type> items) {
        this.items = items;
    }

    /**
     * Listeners are attached only if they are set when the row is bound, so rows bound before a
     * setter call get none until they are rebound. The field is read again at click time, so
     * clearing a listener stops callbacks. The position reported is getLayoutPosition at click
     * time, not the bind position.
     */
    private void bindClickListeners(final ViewHolder holder) {
        final View itemView = holder.itemView;
        if (itemClickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnItemClickListener listener = itemClickListener;
                    if (listener != null) {
                        listener.onItemClick(itemView, holder.getLayoutPosition());
                    }
                }
            });
        }
        if (itemLongClickListener != null) {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    OnItemLongClickListener listener = itemLongClickListener;
                    // Without a listener, the long click is reported as not handled.
                    return listener != null && listener.onItemLongClick(holder, holder.getLayoutPosition());
                }
            });
        }
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        int layoutId = getItemLayout(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // Turns a null inflate result into an exception that names the view type and the layout
        // id.
        if (itemView == null) {
            throw new RuntimeException("itemView inflate failed, viewType=" + viewType + ",itemLayoutId=" + layoutId);
        }
        return new ViewHolder(itemView);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void bindItemHolder(ViewHolder holder, int position) {
        // Positions past the end are ignored instead of reaching items.get.
        if (position >= getItemCount()) {
            return;
        }
        bindClickListeners(holder);
        bindItem(ViewHolder.getBinding(holder), position, items.get(position));
    }

    public void bindItemHolder(ViewHolder holder, int position, List<Object> payloads) {
        // A null or empty payload list falls back to a full bind. Otherwise only the payload hook
        // runs, with no bounds check and no listener rebinding.
        if (payloads == null || payloads.isEmpty()) {
            bindItemHolder(holder, position);
        } else {
            bindItem(ViewHolder.getBinding(holder), position, items.get(position), payloads);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        bindItemHolder(holder, position, payloads);
    }

    /**
     * Does nothing by default, so a subclass that sends payloads must override it or the row keeps
     * its old content.
     */
    public void bindItem(ViewHolderHelper binder, int position, Type item, List<Object> payloads) {

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(ViewHolder v, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ViewHolderHelper binding;

        public ViewHolder(View itemView) {
            super(itemView);
            // from stores the helper in the item view's tag, so later lookups on the same view
            // return this helper.
            binding = ViewHolderHelper.from(itemView);
        }

        public ViewHolderHelper getBinding() {
            return binding;
        }

        public static ViewHolderHelper getBinding(ViewHolder holder) {
            return holder.binding;
        }
    }

}
