/*
 * Turns the name into an id in the view's own package. An unknown name gives id 0, and the method
 * then returns null.
 */
package unnamed;

import android.view.View;

/**
 * Finds a view of a cover page by its id resource name.
 */
public class ViewFinder {
    public View findViewByName(View root, String name) {
        int id = root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }
}
