// Stand-in for ProvidedValue, an outside SDK internal (mobile ads) that is not served: the SDK's executor service handed out by its providers.
package unnamed;

import java.util.concurrent.ExecutorService;

public interface ProvidedValue extends ExecutorService {
}
