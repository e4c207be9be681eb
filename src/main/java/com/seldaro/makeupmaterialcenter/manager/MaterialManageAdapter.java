/*
 * Shows one CategoryGroup: a header row with the category name and a checkbox, and one child row
 * per ConcreteItem with thumbnail, name, favorite mark and selection mark. Tapping a thumbnail
 * toggles that item, which updates the group's count through ConcreteItem, and then notifies the
 * listener. Toggling the header checkbox sets the group flag, pushes it to every item and notifies
 * the listener. The item list is read once in the constructor, so a later setConcreteItems on the
 * group is not seen here.
 */
package com.seldaro.makeupmaterialcenter.manager;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.widget.IconFontView;
import com.seldaro.makeupcore.widget.text.MagicTextView;
import com.seldaro.makeupeditor.material.thememakeup.helper.ThemeMakeupImageLoader;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.List;

/**
 * <pre>
 *     desc  : 美妆管理列表适配器
 * </pre>
 */
public class MaterialManageAdapter extends io.github.luizgrp.sectionedrecyclerviewadapter.b {
    private List<ConcreteItem> items;
    private CategoryGroup group;
    private SelectionListener listener;

    public MaterialManageAdapter(CategoryGroup group) {
        // The group layout and the child layout are passed to the base class.
        super(R.layout.item_material_manager_group, R.layout.item_material_manager_child);
        this.group = group;
        this.items = group.getConcreteItems();
    }

    // 子项数量
    @Override
    public int a() {
        // Number of child rows; 0 when the group has no item list.
        return items == null ? 0 : items.size();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    // 创建分类头部
    @Override
    public RecyclerView.ViewHolder b(View view) {
        return new CategoryViewHolder(view);
    }

    // 绑定分类头部
    @Override
    public void a(RecyclerView.ViewHolder holder) {
        if (group == null) {
            return;
        }
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        ThemeMakeupCategory category = group.getCategory();
        // The group must have a category set, as buildGroups does for every group it returns.
        categoryViewHolder.nameView.setText(category.getName());
        // The listener is detached while the box is synced from the model. Otherwise this
        // programmatic change would run checkedChangeListener, push the state to every item again
        // and notify the listener.
        if (group.isChecked() != categoryViewHolder.checkBox.isChecked()) {
            categoryViewHolder.checkBox.setOnCheckedChangeListener(null);
            categoryViewHolder.checkBox.setChecked(group.isChecked());
            categoryViewHolder.checkBox.setOnCheckedChangeListener(checkedChangeListener);
        }
    }

    // 创建美妆子项
    @Override
    public RecyclerView.ViewHolder a(View view) {
        return new ConcreteViewHolder(view);
    }

    // 绑定美妆子项
    @Override
    public void a(RecyclerView.ViewHolder holder, int position) {
        ConcreteViewHolder concreteViewHolder = (ConcreteViewHolder) holder;
        // position indexes directly into the items list.
        ConcreteItem item = items.get(position);
        ThemeMakeupConcrete concrete = item.getConcrete();
        boolean checked = item.isChecked();
        concreteViewHolder.nameText.setText(concrete.getName());
        concreteViewHolder.nameText.setSelected(checked);
        concreteViewHolder.stateView.setVisibility(concrete.getIsFavorite()? View.VISIBLE : View.GONE);
        // The tag lets the click handler find the item currently bound to this recycled holder.
        concreteViewHolder.thumbView.setTag(item);
        concreteViewHolder.selectedView.setVisibility(checked? View.VISIBLE : View.INVISIBLE);
        ThemeMakeupImageLoader.loadConcreteThumbnail(concrete, concreteViewHolder.thumbView);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private CheckBox checkBox;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.manager_category_name_tv);
            checkBox = itemView.findViewById(R.id.manager_category_cb);
            // checkedChangeListener is an instance field, so it is already set when holders are
            // created.
            checkBox.setOnCheckedChangeListener(checkedChangeListener);
        }
    }

    public class ConcreteViewHolder extends RecyclerView.ViewHolder {
        private MagicTextView nameText;
        private ImageView thumbView;
        private ImageView selectedView;
        private IconFontView stateView;

        public ConcreteViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.material_item_name);
            this.thumbView = itemView.findViewById(R.id.thumb_iv);
            this.selectedView = itemView.findViewById(R.id.selected_iv);
            this.stateView = itemView.findViewById(R.id.state_iv);
            // Only this row's views are updated here. The header checkbox shows the new group
            // state on its next bind.
            this.thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConcreteItem item = (ConcreteItem) v.getTag();
                    boolean checked = !item.isChecked();
                    item.setChecked(checked);
                    selectedView.setVisibility(checked? View.VISIBLE : View.INVISIBLE);
                    nameText.setSelected(checked);
                    if (listener != null) {
                        listener.onConcreteChecked(checked);
                    }
                }
            });
        }
    }

    /**
     * syncItemsChecked calls setChecked on each item, and the items feed the group's count back.
     * For example, 3 items with 1 checked: checking the header fires onItemChecked on the other 2
     * and the count goes from 1 to 3. Child rows are not redrawn by this code.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (group != null) {
                group.setChecked(isChecked);
                group.syncItemsChecked();
            }
            if (listener != null) {
                listener.onCategoryChecked(isChecked);
            }
        }
    };

    /**
     * Callbacks for item toggles and header toggles. Each one receives the new checked state.
     */
    public interface SelectionListener {
        void onConcreteChecked(boolean isChecked);

        void onCategoryChecked(boolean isChecked);
    }
}
