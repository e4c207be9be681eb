// Stand-in for TaskSource2, an outside SDK internal (mobile ads) that is not served: the listenable future under another name.
package unnamed;

public interface TaskSource2<T> extends AsyncResult<T> {
}
