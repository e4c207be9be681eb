// Stand-in for NpaDecisionHandlerFactory, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class NpaDecisionHandlerFactory implements unnamed.InstanceProvider {
    public NpaDecisionHandlerFactory(unnamed.InstanceProvider a0, unnamed.InstanceProvider a1, unnamed.InstanceProvider a2) {}
    public Object get() { return null; }
}
