package com.seldaro.makeupcore.glide;

import android.content.Context;

import makeup.image.d.a;
import makeup.image.f_2;

public final class MakeupGlideModule extends a {
    @Override
    public void a(Context context, f_2 builder) {
        // Applies its own builder setting before the parent configuration runs.
        if (builder != null) {
            builder.a(new makeup.image.load.engine.a.f(context));
        }
        super.a(context, builder);
    }
}
