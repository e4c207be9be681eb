/*
 * Adds nothing to BaseListAdapter; it only passes the item list to its constructor.
 */
package com.seldaro.makeupcore.adapter;

import java.util.List;

public abstract class SimpleListAdapter<Type> extends BaseListAdapter<Type> {

    public SimpleListAdapter(List<Type> items) {
        super(items);
    }
}
