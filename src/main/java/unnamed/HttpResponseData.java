package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Plain data holder for an HTTP response.
 */
public final class HttpResponseData {
    /**
     * Fields hold Java defaults, zero or null, until a caller assigns them.
     */
    public int statusCode;
    public String body;
    public long timestampMillis;
    public Map<String, List<String>> headers;
}
