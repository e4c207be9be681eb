/*
 * Receiver for Logger2 output: one method per level, each given the tag and final text.
 */
package com.seldaro.library.optimus.log.sink;

public interface LogSink {
    void debug(String tag, String message);

    void error(String tag, String message);

    void info(String tag, String message);

    void verbose(String tag, String message);
}
