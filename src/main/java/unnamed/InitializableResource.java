/*
 * Base class for components that may be initialized at most once after construction. Subclasses
 * supply the work in onInitialize(), and the shared registry counts both creations and successful
 * initializations. Callers use ensureInitialized() to assert readiness before use.
 */
package unnamed;

public abstract class InitializableResource extends ManagedComponent {
    public boolean initialized;

    public abstract boolean onInitialize();

    public InitializableResource(ComponentRegistry parent) {
        super(parent);
        // Every construction of any subclass increments the registry's createdCount.
        registry.createdCount++;
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // The boolean returned by onInitialize() is ignored. If it throws, the counter and flag
        // are left unchanged, so initialize() may be retried.
        onInitialize();
        registry.initializedCount++;
        this.initialized = true;
    }

    public final void ensureInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
