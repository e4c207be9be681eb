/*
 * Drives the native renderer's filter: a filter name selects the configuration to load and an
 * alpha sets its strength. Both setters cache the value and return early while the renderer has
 * not been started; onStart then loads the named filter and applies the cached alpha, in that
 * order. A name change reloads on the render thread, while an alpha change is flushed on the
 * calling thread.
 */
package com.seldaro.makeup.library.arcorekit.renderer.impl.rteffect;

import android.content.Context;

import com.seldaro.makeup.library.arcorekit.GLTaskRunner;

public class RtEffectFilterRenderer extends RtEffectRenderer {
    private String filterName;

    private float filterAlpha;

    public RtEffectFilterRenderer(Context context, boolean enabled, GLTaskRunner runner) {
        super(context, enabled, runner);
    }

    /**
     * 需要在引擎初始化之后调用
     */
    private void loadFilterConfig() {
        // A null name disables this renderer, but the load and activate calls below still run with
        // null.
        setEnabled(filterName != null);

        renderer.loadFilterConfig(filterName);
        renderer.activeEffect();
    }

    private void applyFilterAlpha() {
        renderer.getRtEffectConfig().filterAlpha = filterAlpha;
        renderer.flushRtEffectConfig();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.loadFilterConfig();
        this.applyFilterAlpha();
    }

    public void setFilterAlpha(float alpha) {
        if (filterAlpha == alpha) {
            return;
        }

        filterAlpha = alpha;

        if (renderer == null) {
            return;
        }

        this.applyFilterAlpha();
    }

    public void setFilterName(String name) {
        // Returns early only when the current name is non-null and equal, so setting null while it
        // is already null still schedules a reload.
        if (filterName != null && filterName.equals(name)) {
            return;
        }

        filterName = name;

        if (renderer == null) {
            return;
        }

        this.runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                RtEffectFilterRenderer.this.loadFilterConfig();
                RtEffectFilterRenderer.this.applyFilterAlpha();
            }
        });
    }

    @Override
    public void applyExternalData() {
        // Do Nothing.
    }
}
