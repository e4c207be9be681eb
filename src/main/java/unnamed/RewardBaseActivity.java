/*
 * Template activity. onCreate runs the parent setup, sets the layout from getLayoutId and then
 * calls initViews, so subclasses find their views already inflated.
 */
package unnamed;

import android.os.Bundle;

/**
 * Screen that shows a plain layout by id and then wires its views.
 */
public abstract class RewardBaseActivity extends HostActivity {
    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews(savedInstanceState);
    }
}
