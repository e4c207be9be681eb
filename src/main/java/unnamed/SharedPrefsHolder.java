/*
 * Opens the named SharedPreferences in private mode once; holders created with the same name share
 * one store.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHolder {

    public final SharedPreferences prefs;

    public SharedPrefsHolder(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
