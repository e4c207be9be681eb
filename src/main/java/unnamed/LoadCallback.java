/*
 * Generic single-method callback that receives one result of type T.
 */
package unnamed;

public interface LoadCallback<T> {
    void onResult(T result);
}
