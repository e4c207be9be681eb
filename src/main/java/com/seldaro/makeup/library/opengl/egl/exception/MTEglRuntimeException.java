/*
 * Common unchecked base for the EGL exceptions; each constructor forwards to the matching
 * RuntimeException constructor.
 */
package com.seldaro.makeup.library.opengl.egl.exception;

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
