// Stand-in for PositionConverter, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public interface PositionConverter {
    long convert(long a0);
}
