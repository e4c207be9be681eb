// Stand-in for Executor, an outside SDK internal (mobile ads) that is not served: the SDK's executor under another name.
package unnamed;

public interface Executor extends Executor2 {
}
