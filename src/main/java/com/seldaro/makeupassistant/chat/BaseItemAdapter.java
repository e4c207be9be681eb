/*
 * Base RecyclerView adapter that keeps its rows in a public list and offers insert and replace
 * methods, which change the list under a lock and then notify the view.
 */
package com.seldaro.makeupassistant.chat;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemAdapter<T, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {

    public Context context;
    public LayoutInflater inflater;
    public ArrayList<T> items = new ArrayList<>();

    public ArrayList<T> getItems() {
        return items;
    }

    public BaseItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void addItem(T item) {
        addItemAt(item, -1);
    }

    /**
     * Inserts at index when it is between 0 and size. Any other index appends, and the
     * notification uses the real position; for example, with size 3, an index of 5 or -1 appends
     * and notifies position 3. Null items are ignored.
     */
    public void addItemAt(T item, int index) {
        if (item == null) {
            return;
        }
        synchronized (this) {
            if (index < 0 || index > items.size()) {
                items.add(item);
                index = items.size() - 1;
            } else {
                items.add(index, item);
            }

            notifyItemInserted(index);
        }
    }

    /**
     * Replaces all rows and triggers a full refresh; null or empty input leaves the list empty.
     */
    public void setItems(List<T> list) {
        synchronized (this) {
            items.clear();
            if (list != null && !list.isEmpty()) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
