// Stand-in for AsyncResult, an outside SDK internal (mobile ads) that is not served: the ads SDK's listenable future.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncResult<T> extends ListenableFuture<T> {
}
