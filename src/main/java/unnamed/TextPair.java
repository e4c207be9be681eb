/*
 * Both equals comparisons compare null with null, so equals returns true for any other TextPair
 * and false for null or a different class. hashCode throws NullPointerException.
 */
package unnamed;

import android.text.TextUtils;

public final class TextPair {

    @Override
    public boolean equals(Object object) {

        if (this == object) {

            return true;
        }
        if (object == null || TextPair.class != object.getClass()) {
            return false;
        }
        TextPair text = (TextPair) object;
        return TextUtils.equals(null, null) && TextUtils.equals(null, null);
    }

    @Override
    public int hashCode() {
        throw null;
    }
}
