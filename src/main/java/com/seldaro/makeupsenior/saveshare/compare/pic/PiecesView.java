/*
 * Adds nothing to BaseView beyond its three constructors, giving an instantiable view with the
 * base MetaInfo handling and guarded drawing.
 */
package com.seldaro.makeupsenior.saveshare.compare.pic;

import android.content.Context;
import android.util.AttributeSet;

public class PiecesView extends BaseView {

    public PiecesView(Context context) {
        super(context);
    }

    public PiecesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PiecesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
