/*
 * Gives screens built on bindings a fixed onCreate order: build the binding, set its root as
 * content, register on the EventBus if asked, log the screen view, then call initViews. onDestroy
 * undoes the registration. Subclasses supply binding(), initViews and the tracking name.
 */
package unnamed;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen whose content comes from a view binding: onCreate builds the binding, shows its root,
 * registers with the event bus when asked and then lets the screen wire its views.
 */
public abstract class BaseBindingActivity<B extends ViewProvider> extends HostActivity {
    public B binding;

    public abstract ViewProvider binding();

    public abstract void initViews(Bundle savedInstanceState);

    public abstract String getScreenViewNameForTracking();

    public boolean useEventBus() {
        return false;
    }

    /**
     * Called when the user became VIP; screens that show ads hide them here.
     */
    public void hideAdBanner() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is unchecked, so binding() must return an instance of B; otherwise later uses
        // of the field fail with a ClassCastException.
        binding = (B) binding();
        setContentView(binding.getRoot());
        // The isRegistered check avoids EventBus's error on a second register if the screen is
        // already registered.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Analytics.getInstance().logScreen(getScreenViewNameForTracking());
        // initViews runs last, so the binding and content view already exist when the views are
        // wired.
        initViews(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregisters whenever registered, even when useEventBus is false, so a subclass that
        // registered itself is also cleaned up.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
