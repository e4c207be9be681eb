// Stand-in for ComponentBuilderFactory, an outside SDK internal (mobile ads) that is not served: makes the builder of an ad component from request parameters.
package unnamed;

public interface ComponentBuilderFactory<R> {
    AdComponentBuilder<R> createBuilder(Object params);
}
