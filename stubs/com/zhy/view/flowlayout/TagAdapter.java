// Stand-in for the FlowLayout library (com.zhy.view.flowlayout): the tags a TagFlowLayout shows.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> data;

    /**
     * This stub has no notifyDataChanged, unlike the library; call setAdapter again after changing
     * the data.
     */
    public TagAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    @SafeVarargs
    public TagAdapter(T... data) {
        this.data = data == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(data));
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** The view of one tag; the layout adds it itself. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
