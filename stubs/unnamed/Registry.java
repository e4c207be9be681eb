// Stand-in for Registry, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class Registry {
    public Registry(unnamed.RegistryInput a0, unnamed.RegistryConfig a1) {}
}
