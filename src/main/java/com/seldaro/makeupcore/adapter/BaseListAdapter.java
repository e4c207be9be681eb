/*
 * ListView adapter base that leaves layout choice and binding to ItemBinder subclasses. getView
 * inflates a row only when no recycled view is offered, and binds it through the ViewHolderHelper
 * kept on the row's tag.
 */
package com.seldaro.makeupcore.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<Type> extends BaseAdapter implements ItemBinder<Type> {
    public List<Type> items;

    public BaseListAdapter(List<Type> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem still needs a non-null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public Type getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            int layoutId = getItemLayout(getItemViewType(position));
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        }
        ViewHolderHelper viewHolderHelper = ViewHolderHelper.from(convertView);
        bindItem(viewHolderHelper, position, getItem(position));
        return viewHolderHelper.getItemView();
    }
}
