/*
 * Immutable event that carries two flags. The no-argument constructor posts a plain reload with
 * both flags false.
 */
package unnamed;

/**
 * Posted on the EventBus when the makeup categories changed and lists must reload them; it may ask
 * to refresh the "new" badge and tell whether the material center has new makeups.
 */
public class CategoryRefreshEvent {
    public final boolean refreshBadge;
    public final boolean materialCenterNew;

    public CategoryRefreshEvent() {
        this(false, false);
    }

    /**
     * refreshBadge and materialCenterNew are independent; either can be set without the other.
     */
    public CategoryRefreshEvent(boolean refreshBadge, boolean materialCenterNew) {
        this.refreshBadge = refreshBadge;
        this.materialCenterNew = materialCenterNew;
    }
}
