// Stand-in for AdComponent, an outside SDK internal (mobile ads) that is not served: an ad's component with its request config and event listener.
package unnamed;

public interface AdComponent<AdT> {
    RequestConfig getRequestConfig();

    Object getEventListener();
}
