/*
 * Turns a string into the decimal text of its Java hashCode.
 */
package com.seldaro.makeupcore.util;

public class StringHasher {
    public static String hashOf(String toHash) {
        return String.valueOf(toHash.hashCode());
    }
}
