// Stand-in for CompositeComponent, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class CompositeComponent {
    public CompositeComponent(unnamed.PrimaryComponent a0, unnamed.SecondaryComponent a1, unnamed.TertiaryComponent a2) {}
}
