/*
 * Builds a new DependencyPair on each get. The first value comes from firstProvider.get, and the
 * second from casting secondProvider to SecondDependencySupplier and calling provide.
 */
package unnamed;

public final class ProviderPair implements ComponentProvider {
  public final InstanceProvider<FirstDependency> firstProvider;
  public final InstanceProvider<SecondDependency> secondProvider;

  public ProviderPair(
      InstanceProvider<FirstDependency> firstProvider,
      InstanceProvider<SecondDependency> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public Object get() {
    return new DependencyPair(firstProvider.get(), ((SecondDependencySupplier) secondProvider).provide());
  }
}
