// Stand-in for Handler2, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class Handler2 {
    public Handler2(unnamed.Stage a0, unnamed.Stage a1) {}
}
