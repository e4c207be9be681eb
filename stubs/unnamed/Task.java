// Stand-in for Task, an outside SDK internal (mobile ads) that is not served: the listenable future under another name.
package unnamed;

public interface Task<T> extends TaskSource2<T> {
}
