// Stand-in for FlagsBuilder, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class FlagsBuilder {
    public Object build() { return null; }
}
