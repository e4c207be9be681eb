/*
 * Base unchecked exception for EGL failures; each constructor passes straight to the matching
 * RuntimeException constructor.
 */
package com.seldaro.library.renderarch.gles.exception;

/**
 * egl错误导致的异常
 */
public class MTEglRuntimeException extends RuntimeException {
    public MTEglRuntimeException() {
    }

    public MTEglRuntimeException(String message) {
        super(message);
    }

    public MTEglRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public MTEglRuntimeException(Throwable cause) {
        super(cause);
    }
}
