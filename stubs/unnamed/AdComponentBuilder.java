// Stand-in for AdComponentBuilder, an outside SDK internal (mobile ads) that is not served: builds an ad component.
package unnamed;

public interface AdComponentBuilder<R> {
    AdComponent build();

    void setCacheInfo(Object cacheInfo);
}
