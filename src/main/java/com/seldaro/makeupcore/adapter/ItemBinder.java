/*
 * Contract for the adapters: pick a layout for each view type and bind one item to its row.
 */
package com.seldaro.makeupcore.adapter;

public interface ItemBinder<Type> {
    /**
     * 布局资源ID
     * 参数:int viewType
     */
    int getItemLayout(int viewType);

    void bindItem(ViewHolderHelper helper, int position, Type item);
}
