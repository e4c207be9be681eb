/*
 * Provides a method that takes a string and ignores it.
 */
package com.seldaro.makeupcore.util;

public class EmptySink {
    public static void accept(String nil) { }
}
