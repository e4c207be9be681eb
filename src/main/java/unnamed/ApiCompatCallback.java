/*
 * Empty generic interface annotated with target API level 16.
 */
package unnamed;

import android.annotation.TargetApi;

@TargetApi(16)
public interface ApiCompatCallback<T> {
}
