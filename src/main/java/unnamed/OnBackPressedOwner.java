package unnamed;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Owner of an {@link OnBackPressedDispatcher}.
 */
public interface OnBackPressedOwner extends LifecycleOwner {
    /**
     * Returns the dispatcher that this owner's back-press callbacks register with.
     */
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
