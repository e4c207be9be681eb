// Stand-in for DependencyPair, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class DependencyPair {
    public DependencyPair(unnamed.FirstDependency a0, Object a1) {}
}
