// Stand-in for FrozenList, an outside SDK internal (mobile ads) that is not served: unmodifiable copies of lists.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FrozenList {
    public static final ListCursor<Object> EMPTY_CURSOR = new ListCursor<>();

    public static <E> List<E> copyOf(List<? extends E> list) {
        return Collections.unmodifiableList(new ArrayList<>(list));
    }
}
