/*
 * Per-row helper, stored in the row view's tag, that caches child view lookups by id and offers
 * shortcuts for setting text and images.
 */
package com.seldaro.makeupcore.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolderHelper {
    private SparseArray<View> views = new SparseArray<>();
    private View itemView;

    public ViewHolderHelper(View itemView) {
        this.itemView = itemView;
        // Storing itself as the tag lets from return this same helper, with its view cache, for a
        // recycled row.
        itemView.setTag(this);
    }

    public static ViewHolderHelper from(View view) {
        ViewHolderHelper holderHelper = (ViewHolderHelper) view.getTag();
        return holderHelper == null ? new ViewHolderHelper(view) : holderHelper;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Each lookup is cached by id. An id that is not found stores null, so it is searched again on
     * the next call. The cast is unchecked, so a wrong target type fails where the caller uses the
     * result.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void setImageResource2(int viewId, int imgRes) {
        getImageView(viewId).setImageResource(imgRes);
    }

    public void setText2(int viewId, String text) {
        getTextView(viewId).setText(text);
    }

    public TextView getTextView(int id) {
        return findView(id);
    }

    public ImageView getImageView(int id) {
        return findView(id);
    }
}
