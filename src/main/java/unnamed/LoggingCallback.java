/*
 * Passes every response unchanged to a ResponseSink: the URL, status code, error, body and headers
 * all go through, and nothing is done here beyond forwarding.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class LoggingCallback implements ResponseCallback {
   public final ResponseSink delegate;

   public LoggingCallback(ResponseSink delegate) {
      this.delegate = delegate;
   }

   @Override
   public final void onResponse(String url, int statusCode, Throwable error, byte[] body, Map<String, List<String>> headers) {
      this.delegate.handleResponse(url, statusCode, error, body, headers);
   }
}
