/*
 * A single method that returns the root view for display.
 */
package unnamed;

import android.view.View;

/**
 * A view binding: hands out the root view that an activity shows.
 */
public interface ViewProvider {
    View getRoot();
}
