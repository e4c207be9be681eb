/*
 * Supplies one category's header and grid cells to a sectioned RecyclerView adapter. The
 * constructor takes a CategoryGroup and keeps its item list, and the adapter then asks for the
 * cell count, creates the two holder types and binds them. Binding copies each ConcreteItem's
 * checked state into the views. Tapping a thumbnail flips that state on the item itself and
 * reports it through SelectionListener, so the host can recount and rebind. The header's check box
 * is wired to a HeaderCheckedChangeListener, which reaches this section through getSection.
 */
package com.seldaro.makeupmaterialcenter.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.widget.IconFontView;
import com.seldaro.makeupcore.widget.text.MagicTextView;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.List;

import unnamed.ItemConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import unnamed.SectionBase;
import unnamed.HeaderCheckedChangeListener;

public class ManagerSection extends SectionBase {

    /**
     * Callbacks to the host screen; here onItemToggled is raised from the thumbnail click with the
     * item's new checked state.
     */
    public interface SelectionListener {
        void onSelectionChanged(boolean anyItemSelected);

        void onItemToggled(boolean isSelected);
    }
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private CheckBox categoryCheck;
        private TextView categoryName;

        public HeaderViewHolder(View headview) {
            super(headview);
            this.categoryName = (TextView) headview.findViewById(R.id.manager_category_name_tv);
            this.categoryCheck = (CheckBox) headview.findViewById(R.id.manager_category_cb);
            // The listener gets the holder rather than the section, and uses getSection to find
            // the section that owns it.
            this.categoryCheck.setOnCheckedChangeListener(new HeaderCheckedChangeListener(this));
        }

        public ManagerSection getSection() {
            return ManagerSection.this;
        }

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private MagicTextView nameText;
        private ImageView thumbImage;
        private ImageView selectedImage;
        private IconFontView stateIcon;
        @SuppressLint("WrongConstant")
        public ItemViewHolder(View contentView) {
            super(contentView);
            this.nameText = (MagicTextView) contentView.findViewById(R.id.material_item_name);
            this.thumbImage = (ImageView) contentView.findViewById(R.id.thumb_iv);
            this.selectedImage = (ImageView) contentView.findViewById(R.id.selected_iv);
            this.stateIcon = (IconFontView) contentView.findViewById(R.id.state_iv);
            // The tapped item is read from the view tag set in onBindItemViewHolder, so a click
            // acts on whatever item the holder is bound to now. The overlay and name are updated
            // in place without waiting for a rebind, and then the listener, if one is set, gets
            // the new state.
            this.thumbImage.setOnClickListener(v -> {
                ConcreteItem concreteItem = (ConcreteItem) v.getTag();
                boolean isSelected = !concreteItem.isChecked();
                concreteItem.setChecked(isSelected);
                selectedImage.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
                nameText.setSelected(isSelected);
                if (listener != null) {
                    listener.onItemToggled(isSelected);
                }
            });
        }
    }

    public CategoryGroup categoryGroup;
    private List<ConcreteItem> concreteItems;
    private Context context;
    /**
     * Set through setSelectionListener and may stay null, which the click handler checks before
     * calling it.
     */
    public SelectionListener listener;

    public ManagerSection(Context context, CategoryGroup categoryGroup) {
        // Header and child layouts are fixed here, and both holder classes look up their view ids
        // in those layouts.
        super(new ItemConfig.Builder().itemLayout(R.layout.item_material_manager_child).headerLayout(R.layout.item_material_manager_group).build());
        this.categoryGroup = categoryGroup;
        // Read once at construction; the count and binding below use this reference instead of
        // asking the group again.
        this.concreteItems = this.categoryGroup.getConcreteItems();
        this.context = context;
    }

    @Override
    public int getContentItemsTotal() {
        // A null list counts as an empty section with zero cells.
        return this.concreteItems == null ? 0 : this.concreteItems.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View headView) {
        return new HeaderViewHolder(headView);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View contentView) {
        return new ItemViewHolder(contentView);
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.listener = selectionListener;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder headerViewHolder) {
        // With no group, the header keeps whatever text and check state the recycled view last
        // showed.
        if (this.categoryGroup != null) {
            HeaderViewHolder headerViewHolder2 = (HeaderViewHolder) headerViewHolder;
            headerViewHolder2.categoryName.setText(this.categoryGroup.getCategory().getName());
            // The detach, set and reattach sequence runs only when the stored and displayed states
            // differ, so a box that already matches is left alone.
            if (this.categoryGroup.isChecked() != headerViewHolder2.categoryCheck.isChecked()) {
                // Detach the listener so syncing the state does not fire it
                headerViewHolder2.categoryCheck.setOnCheckedChangeListener(null);
                headerViewHolder2.categoryCheck.setChecked(this.categoryGroup.isChecked());
                headerViewHolder2.categoryCheck.setOnCheckedChangeListener(new HeaderCheckedChangeListener(headerViewHolder2));
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder contentViewHolder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) contentViewHolder;
        ConcreteItem concreteItem = this.concreteItems.get(position);
        ThemeMakeupConcrete makeupConcrete = concreteItem.getConcrete();
        boolean isSelected = concreteItem.isChecked();
        itemViewHolder.nameText.setText(makeupConcrete.getName());
        itemViewHolder.nameText.setSelected(isSelected);
        // GONE takes the favorite icon out of the layout, while the selection overlay below uses
        // INVISIBLE and keeps its space.
        itemViewHolder.stateIcon.setVisibility(makeupConcrete.getIsFavorite() ? View.VISIBLE : View.GONE);
        // The click handler reads this tag back, so it must be set on every bind; otherwise a
        // recycled holder would toggle the item it showed before.
        itemViewHolder.thumbImage.setTag(concreteItem);
        itemViewHolder.selectedImage.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        Context context = this.context;
        String thumbnailUrl = makeupConcrete.getThumbnail();
        ImageView imageView = itemViewHolder.thumbImage;
        RequestManager glideRequests = Glide.with(context);
        // The same shape drawable serves as both placeholder and error image, so a missing or
        // failed thumbnail URL shows that shape instead of an old image from a recycled cell.
        RequestBuilder<Drawable> loadRequest = glideRequests.as(Drawable.class).load(thumbnailUrl).placeholder(R.drawable.theme_makeup_concrete_none_shape).error(R.drawable.theme_makeup_concrete_none_shape);
        loadRequest.into(imageView);
    }
}
