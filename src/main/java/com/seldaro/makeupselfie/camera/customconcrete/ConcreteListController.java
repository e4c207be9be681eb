/*
 * Binds a horizontal RecyclerView to a list of custom makeups that this class owns, and tracks one
 * selected entry. setConcretes replaces the whole list. Selection changes and single-item changes
 * redraw only the affected rows. Two items match when they are the same object or have equal
 * concrete ids. That matching drives the index lookups used for selection, replacement, scrolling
 * and the selected mark.
 */
package com.seldaro.makeupselfie.camera.customconcrete;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.makeupcore.adapter.BaseRecyclerAdapter;
import com.seldaro.makeupcore.adapter.ViewHolderHelper;
import com.seldaro.makeupcore.bean.CustomMakeupConcrete;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal list of the user's custom makeups in the custom part: the default entry first,
 * one item per saved makeup with its name, the selected one marked.
 */
public class ConcreteListController {
    private final RecyclerView recyclerView;
    private final List<CustomMakeupConcrete> concretes = new ArrayList<>();
    private final ConcreteAdapter adapter;
    private CustomMakeupConcrete selected;

    public ConcreteListController(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The adapter is given the concretes list object itself. Edits made here appear in the
        // adapter once it is notified.
        adapter = new ConcreteAdapter(concretes);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    public void setItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public void setConcretes(List<CustomMakeupConcrete> list) {
        // The given entries are copied into the owned list, and null empties it. A full data-set
        // change is sent because any row may have moved.
        concretes.clear();
        if (list != null) {
            concretes.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return concretes.isEmpty();
    }

    public CustomMakeupConcrete getConcrete(int position) {
        // An out-of-range position gives null instead of throwing. selectPosition passes that null
        // on, which clears the selection.
        return position >= 0 && position < concretes.size() ? concretes.get(position) : null;
    }

    public CustomMakeupConcrete getSelected() {
        return selected;
    }

    public int indexOf(CustomMakeupConcrete concrete) {
        if (concrete == null) {
            return -1;
        }
        for (int i = 0; i < concretes.size(); i++) {
            CustomMakeupConcrete c = concretes.get(i);
            // An entry with a null concrete id can only match by identity.
            if (c == concrete || (c.getConcreteId() != null && c.getConcreteId().equals(concrete.getConcreteId()))) {
                return i;
            }
        }
        return -1;
    }

    public void selectConcrete(CustomMakeupConcrete concrete) {
        // The old index is read before selected changes, so both the previous row and the new row
        // are redrawn. A concrete not in the list is not notified. Example: moving from index 2 to
        // index 0 notifies rows 2 and 0.
        int old = indexOf(selected);
        selected = concrete;
        int now = indexOf(concrete);
        if (old >= 0) adapter.notifyItemChanged(old);
        if (now >= 0) adapter.notifyItemChanged(now);
    }

    public void selectPosition(int position) {
        selectConcrete(getConcrete(position));
    }

    public void notifyConcreteChanged(CustomMakeupConcrete concrete) {
        int index = indexOf(concrete);
        if (index >= 0) {
            // The new object replaces the entry found by id, so later lookups and binds use it. A
            // concrete that is not found is ignored.
            concretes.set(index, concrete);
            adapter.notifyItemChanged(index);
        }
    }

    public void scrollToPosition(int position) {
        // Out-of-range positions are ignored. Valid positions scroll with animation.
        if (position >= 0 && position < concretes.size()) {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    /** Scrolls to the selected item; false when nothing selected is in the list. */
    public boolean scrollToSelected() {
        int index = indexOf(selected);
        if (index < 0) {
            return false;
        }
        scrollToPosition(index);
        return true;
    }

    private class ConcreteAdapter extends BaseRecyclerAdapter<CustomMakeupConcrete> {
        ConcreteAdapter(List<CustomMakeupConcrete> items) {
            super(items);
        }

        @Override
        public int getItemLayout(int viewType) {
            return R.layout.item_selfie_custom_concrete;
        }

        @Override
        public void bindItem(ViewHolderHelper helper, int position, CustomMakeupConcrete item) {
            // The default entry shows the none icon and an empty name. Every other entry shows its
            // name with the icon hidden.
            boolean isDefault = ConcreteHolder.getInstance().isDefault(item);
            helper.getTextView(R.id.custom_concrete_name_tv).setText(isDefault ? "" : item.getName());
            helper.findView(R.id.custom_concrete_none_iv).setVisibility(isDefault ? View.VISIBLE : View.GONE);
            // A row is marked when its item is the selected object, or when it sits at the index
            // whose concrete id matches the selection. A reloaded copy with the same id therefore
            // keeps the mark.
            helper.getItemView().setSelected(item == selected || (selected != null && indexOf(selected) == position));
        }
    }
}
