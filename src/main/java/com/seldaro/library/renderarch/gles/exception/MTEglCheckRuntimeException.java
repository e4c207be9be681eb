/*
 * Unchecked exception for a failed EGL check that keeps the numeric EGL error code beside the
 * usual message and cause, so callers can branch on it through getEglErrorCode.
 */
package com.seldaro.library.renderarch.gles.exception;

/**
 * egl检查到异常，携带egl错误码
 */
public class MTEglCheckRuntimeException extends MTEglRuntimeException {
    public static final int EGL_BAD_CONFIG = 0x3005;
    public static final int EGL_BAD_MATCH = 0x3009;
    private int errorCode;

    /**
     * With only a code, the message and cause stay null because the superclass's no-argument
     * constructor runs.
     */
    public MTEglCheckRuntimeException(int errorCode) {
        this.errorCode = errorCode;
    }

    public MTEglCheckRuntimeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public MTEglCheckRuntimeException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public MTEglCheckRuntimeException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public int getEglErrorCode() {
        return errorCode;
    }
}
