// Stand-in for EventListener, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

import java.util.Map;

public interface EventListener {
    default void handleEvent(Object a0, Map a1) {}
    default void handleClick(Object a0, Map a1) {}
}
