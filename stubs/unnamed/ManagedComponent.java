// Stand-in for ManagedComponent, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ManagedComponent {
    public ComponentRegistry registry;
    public ManagedComponent(ComponentRegistry a0) {}
}
