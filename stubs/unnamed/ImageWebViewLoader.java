// Stand-in for ImageWebViewLoader, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ImageWebViewLoader {
    public Object result;
    public void resolve(Object a0) {}
    public void reject(unnamed.AdLoadError a0) {}
}
