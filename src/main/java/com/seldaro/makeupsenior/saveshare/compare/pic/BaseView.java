/*
 * Gives poster pieces a RelativeLayout base that carries a public MetaInfo record and implements
 * PosterItem, with empty prepare and refresh hooks that subclasses override to act on that record.
 */
package com.seldaro.makeupsenior.saveshare.compare.pic;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseView extends RelativeLayout implements PosterItem {
    public MetaInfo metaInfo;

    @Override
    public MetaInfo getMetaInfo() {
        return metaInfo;
    }

    @Override
    public void prepare() {

    }

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void draw(Canvas canvas) {
        // Any exception from normal view drawing is printed and dropped, so the draw call returns
        // normally instead of propagating it.
        try {
            super.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setMetaInfo(MetaInfo pMetaInfo) {
        metaInfo = pMetaInfo;
    }

}
