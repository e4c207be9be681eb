// Stand-in for BaseHttpDataSource, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class BaseHttpDataSource {
    public HttpSourceOptions options;
    public BaseHttpDataSource(HttpSourceOptions a0) {}
    public boolean isCrossProtocolRedirectsEnabled() { return false; }
}
