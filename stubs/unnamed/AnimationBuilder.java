// Stand-in for AnimationBuilder, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AnimationBuilder {
    public AnimationSettings settings;
    public void begin() {}
    public ViewAnimation start() { return null; }
}
