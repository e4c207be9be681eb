/*
 * A mutable holder of an API error message, its numeric code and an HTTP status; the two ints
 * default to 0 when unset.
 */
package com.seldaro.makeupcore.bean;

/**
 * An error body of the API: {"error": "...", "error_code": n}, with the HTTP status it came with.
 */
public class ErrorBean extends BaseBean {
    private String error;
    private int error_code;
    private int statusCode;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        // Example: error "x", code 3 and status 400 print as ErrorBean{error='x', error_code=3,
        // statusCode=400}; a null error prints as null.
        return "ErrorBean{error='" + error + "', error_code=" + error_code + ", statusCode=" + statusCode + '}';
    }
}
