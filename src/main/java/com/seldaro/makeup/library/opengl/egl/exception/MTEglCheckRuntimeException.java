/*
 * Unchecked exception that carries the raw EGL error code alongside the message and cause, so
 * catchers such as EglCore14's constructor can log the code.
 */
package com.seldaro.makeup.library.opengl.egl.exception;

public class MTEglCheckRuntimeException extends MTEglRuntimeException {

    /**
     * Every constructor takes the code, so it is always set.
     */
    private int mEglErrorCode;

    public static final int EGL_BAD_MATCH = 0x3009;

    public static final int EGL_BAD_CONFIG = 0x3005;

    public MTEglCheckRuntimeException(int eglErrorCode) {
        mEglErrorCode = eglErrorCode;
    }

    public MTEglCheckRuntimeException(int eglErrorCode, String message) {
        super(message);
        mEglErrorCode = eglErrorCode;
    }

    public MTEglCheckRuntimeException(int eglErrorCode, String message, Throwable cause) {
        super(message, cause);
        mEglErrorCode = eglErrorCode;
    }

    public MTEglCheckRuntimeException(int eglErrorCode, Throwable cause) {
        super(cause);
        mEglErrorCode = eglErrorCode;
    }

    public int getEglErrorCode() {
        return mEglErrorCode;
    }
}
