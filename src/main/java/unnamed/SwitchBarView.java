/*
 * Adapts a LinearLayout to the ViewProvider interface: the container given at construction is
 * stored and handed back by getRoot.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.seldaro.makeupcore.widget.SwitchButton;
import com.seldaro.makeupcore.widget.bar.MDTopBarView;

/**
 * getRoot always returns the container passed to the constructor.
 */
public final class SwitchBarView implements ViewProvider {
    public final LinearLayout container;

    public SwitchBarView(LinearLayout container, SwitchButton sbStepCount, SwitchButton sbEyeBlink, SwitchButton sbHeadShake, MDTopBarView topBar, SwitchButton record) {
        this.container = container;
    }

    @Override
    public View getRoot() {
        return container;
    }
}
