// Stand-in for FixedBuilderFactory, an outside SDK internal (mobile ads) that is not served: always hands out the same builder.
package unnamed;

public final class FixedBuilderFactory<R> implements ComponentBuilderFactory<R> {
    public final AdComponentBuilder<R> builder;

    public FixedBuilderFactory(AdComponentBuilder<R> builder) {
        this.builder = builder;
    }

    @Override
    public AdComponentBuilder<R> createBuilder(Object params) {
        return builder;
    }
}
