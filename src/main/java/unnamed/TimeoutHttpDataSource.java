/*
 * Opens HTTP connections with caching off by default, fixed connect and read timeouts, redirects
 * not followed, and input enabled. It also reports cross-protocol redirects as disabled.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class TimeoutHttpDataSource extends BaseHttpDataSource {
    public TimeoutHttpDataSource(HttpSourceOptions options) {
        super(options);
    }

    public final HttpURLConnection openConnection(URL url) throws IOException {
        URLConnection openConnection = url.openConnection();
        // URLs whose scheme does not produce an HttpURLConnection are rejected here with an
        // IOException.
        if (!(openConnection instanceof HttpURLConnection)) {
            throw new IOException("Failed to obtain HTTP connection");
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
        // setDefaultUseCaches changes the default for connections created afterwards, not only for
        // this one.
        httpURLConnection.setDefaultUseCaches(false);
        SourceConfig config = this.options.config;
        // Timeouts are in milliseconds: 60000 to connect and 61000 for each read.
        httpURLConnection.setConnectTimeout(60000);
        SourceConfig config2 = this.options.config;
        httpURLConnection.setReadTimeout(61000);
        // Redirects are not followed automatically, so 3xx responses reach the caller.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setDoInput(true);
        return httpURLConnection;
    }

    @Override
    public final boolean isCrossProtocolRedirectsEnabled() {
        return false;
    }
}
