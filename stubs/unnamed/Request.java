// Stand-in for Request, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class Request {
    public SourceInfoHolder instance;
    public boolean isBuilt;
    public void setHeaderInfo(unnamed.HeaderInfoBuilder a0) {}
    public void setSourceInfo(unnamed.SourceInfoBuilder a0) {}
    public void copyOnWrite() {}
    public void handleConfig(unnamed.Config a0) {}
    public void applyProperty(unnamed.Property a0) {}
    public HeaderInfo getHeaderInfo() { return null; }
}
