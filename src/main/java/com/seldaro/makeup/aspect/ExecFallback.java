/*
 * Subclass of Process with no underlying process: its input streams are empty, writes are
 * discarded, and waiting for or asking about the exit status returns 0 at once.
 */
package com.seldaro.makeup.aspect;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The process a refused shell command gets instead of a real one: it prints nothing and has
 * already exited with 0.
 */
public final class ExecFallback extends Process {
    public static ExecFallback create() {
        return new ExecFallback();
    }

    @Override
    public OutputStream getOutputStream() {
        return OutputStream.nullOutputStream();
    }

    @Override
    public InputStream getInputStream() {
        // A new empty stream on each call, so any reader sees end of stream immediately.
        return new ByteArrayInputStream(new byte[0]);
    }

    @Override
    public InputStream getErrorStream() {
        return new ByteArrayInputStream(new byte[0]);
    }

    @Override
    public int waitFor() {
        // Never blocks, since there is nothing to wait for.
        return 0;
    }

    @Override
    public int exitValue() {
        return 0;
    }

    @Override
    public void destroy() {
    }
}
