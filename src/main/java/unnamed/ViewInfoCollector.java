/*
 * A contract for describing views as JSON, either directly or by filling a supplied object.
 */
package unnamed;

import android.view.View;

import org.json.JSONObject;

public interface ViewInfoCollector {
	void collectViewInfo(View view, JSONObject json, ViewWalker walker, boolean recursive);

	JSONObject toJson(View view);
}
