/*
 * Null-safe emptiness test: a null list counts as empty, so callers need no separate null check.
 */
package com.seldaro.makeup.library.arcorekit.util;

import java.util.List;

public class CollectionUtils {
    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }
}
