// Stand-in for JsonUtil, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class JsonUtil {
    public static void put(org.json.JSONObject a0, String a1, unnamed.JsHandler a2) {}
}
