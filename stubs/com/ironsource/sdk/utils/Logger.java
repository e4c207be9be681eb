// Stand-in for Logger, the ironSource ad SDK (not served): only the members the first commit's files call.
package com.ironsource.sdk.utils;

public class Logger extends unnamed.Logger {
    public static void e(String a0, String a1) {}
}
