// Stand-in for CachedResponse, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class CachedResponse {
    public CachedResponse(FetchedResponse a0, org.json.JSONObject a1) {}
}
