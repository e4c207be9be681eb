/*
 * NamedItem subclass whose constructor passes only the name on to NamedItem.
 */
package unnamed;

import android.net.Uri;

public final class UriBasedItem extends NamedItem {
    public UriBasedItem(String name, Uri uri) {
        super(name);
    }
}
