/*
 * Callback interface that reports progress values and completion with a DataSpec for a state of
 * type S.
 */
package unnamed;

public interface StateListener<S> {

    void onProgress(S state, int progress);

    void onCompleted(S state, DataSpec dataSpec);
}
