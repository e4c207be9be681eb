// Stand-in for the event relay of an outside SDK internal (mobile ads) that is not served: holds the listener an ad's events go to.
package unnamed;

public final class EventRelay {
    public Object listener;

    public void setListener(Object listener) {
        this.listener = listener;
    }
}
