// Stand-in for the analytics SDK's log levels (Teemo).
package com.seldaro.library.analytics;

public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, NONE
}
