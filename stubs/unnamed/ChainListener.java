// Stand-in for the chain listener of an outside SDK internal (mobile ads) that is not served: told when a chain starts.
package unnamed;

public interface ChainListener {
    void onChainStarted(RequestContext request);
}
