// Stand-in for Configurer, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public interface Configurer {
    void configure(Request a0);
    void apply(Request a0);
}
