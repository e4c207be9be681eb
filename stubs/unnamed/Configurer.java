// Stand-in for Configurer, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public interface Configurer {
    default void configure(Request a0) {}
    default void apply(Request a0) {}
}
