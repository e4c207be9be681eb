// Stand-in for ResultLoader, an outside SDK internal (mobile ads) that is not served: a loader that keeps the component of its last load.
package unnamed;

public interface ResultLoader {
    Object getResult();
}
