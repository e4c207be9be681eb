// Stand-in for ViewFinder, an outside SDK internal that is not served: finds a view by its id resource name.
package unnamed;

import android.view.View;

public class ViewFinder {
    public View findViewByName(View root, String name) {
        int id = root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }
}
