/*
 * Callback interface: each message arrives as one string.
 */
package com.seldaro.core;

/**
 * Receives the native library loader's messages.
 */
public interface LogSink {
    void log(String messages);
}
