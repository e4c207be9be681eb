/*
 * Creates an empty HashMap for request parameters, with initial capacity 2.
 */
package com.seldaro.makeupcore.net;

import java.util.HashMap;

public class MapFactory {
    public static HashMap<String, String> newParams() {
        return new HashMap<>(2);
    }
}
