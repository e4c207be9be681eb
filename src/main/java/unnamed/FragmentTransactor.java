/*
 * Collects fragment operations into one lazily begun FragmentTransaction and commits them
 * together. Every add, replace, hide, show and remove goes through current(), which opens a
 * transaction on the first call after a commit. commit applies the inherited transition, commits
 * allowing state loss and drops the transaction, so the next call starts a fresh one. The int op
 * of add picks the operation, and the alias methods all forward to it.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * BaseTransactor on a FragmentManager; the add aliases (addOp, addOperation, addFragment,
 * addFragmentOp) are the same operation.
 */
public class FragmentTransactor extends BaseTransactor {
    private final FragmentManager manager;
    /**
     * Pending transaction; null when nothing has been queued since the last commit.
     */
    private FragmentTransaction transaction;

    public FragmentTransactor(FragmentManager manager) {
        this.manager = manager;
    }

    /**
     * Begins a transaction only when needed, so all operations before a commit share one
     * transaction.
     */
    private FragmentTransaction current() {
        if (transaction == null) {
            transaction = manager.beginTransaction();
        }
        return transaction;
    }

    @Override
    public void add(int containerId, Fragment fragment, String tag, int op) {
        if (fragment == null) {
            return;
        }
        switch (op) {
            case 2:
                current().replace(containerId, fragment, tag);
                break;
            case 3:
                remove(fragment);
                break;
            case 4:
                hide(fragment);
                break;
            case 5:
                show(fragment);
                break;
            default:
                // Container id 0 means no container, so the fragment is added by tag only, as the
                // two headless overloads below do.
                if (containerId == 0) {
                    current().add(fragment, tag);
                } else {
                    current().add(containerId, fragment, tag);
                }
                break;
        }
    }

    public void add(int containerId, Fragment fragment) {
        add(containerId, fragment, null, 1);
    }

    public void addOp(int containerId, Fragment fragment, String tag, int op) {
        add(containerId, fragment, tag, op);
    }

    public void addOperation(int containerId, Fragment fragment, String tag, int op) {
        add(containerId, fragment, tag, op);
    }

    public void addFragment(int containerId, Fragment fragment, String tag, int op) {
        add(containerId, fragment, tag, op);
    }

    public void addFragmentOp(int containerId, Fragment fragment, String tag, int op) {
        add(containerId, fragment, tag, op);
    }

    /** Adds a fragment without a container (a headless fragment). */
    public void addFragment(Fragment fragment, String tag) {
        add(0, fragment, tag, 1);
    }

    public void add(Fragment fragment, String tag) {
        add(0, fragment, tag, 1);
    }

    @Override
    public void replace(int containerId, Fragment fragment, String tag) {
        add(containerId, fragment, tag, 2);
    }

    @Override
    public void hide(Fragment fragment) {
        if (fragment != null) {
            current().hide(fragment);
        }
    }

    @Override
    public void show(Fragment fragment) {
        if (fragment != null) {
            current().show(fragment);
        }
    }

    @Override
    public void remove(Fragment fragment) {
        if (fragment != null) {
            current().remove(fragment);
        }
    }

    @Override
    public void setCustomAnimations(int enter, int exit) {
        // Applies to operations queued after this call in the same transaction, and begins a
        // transaction if none is pending.
        current().setCustomAnimations(enter, exit);
    }

    /** Commits the pending operations, allowing state loss (panels change after async work). */
    @Override
    public void commit() {
        // With nothing queued there is nothing to commit, so no empty transaction is created.
        if (transaction == null) {
            return;
        }
        // transition is inherited; 0 leaves the transaction's default.
        if (transition != 0) {
            transaction.setTransition(transition);
        }
        transaction.commitAllowingStateLoss();
        // Clearing it makes the next operation begin a new transaction rather than reuse the
        // committed one.
        transaction = null;
    }
}
