/*
 * Declares the fragment operations that a transaction wrapper must implement; only the
 * three-argument add has a body here, and it delegates with op 1.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/**
 * A fragment transaction that can be committed more than once: each commit ends the current
 * transaction and the next operation begins a new one. Ops: 1 add, 2 replace, 3 remove, 4 hide,
 * 5 show.
 */
public abstract class BaseTransactor {
    /** The transition style set on the transaction at commit (0 for none). */
    public int transition;

    /**
     * op is one of the codes in the class comment, 1 to 5.
     */
    public abstract void add(int containerId, Fragment fragment, String tag, int op);

    /**
     * Short form for a plain add: it always passes op 1.
     */
    public void add(int containerId, Fragment fragment, String tag) {
        add(containerId, fragment, tag, 1);
    }

    public abstract void replace(int containerId, Fragment fragment, String tag);

    public abstract void hide(Fragment fragment);

    public abstract void show(Fragment fragment);

    public abstract void remove(Fragment fragment);

    public abstract void setCustomAnimations(int enter, int exit);

    public abstract void commit();
}
