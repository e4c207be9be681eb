/*
 * Carries a failed API call as data: the HTTP status code, the raw response text and an error-type
 * string. The three static error types are localized messages read from the app's string resources
 * when the class first loads, so BaseApplication must already be set up before anything touches
 * this class.
 */
package com.seldaro.makeupcore.net;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeupcore.bean.BaseBean;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

public class APIException extends BaseBean {
    public static final String ERROR_NET = BaseApplication.getApplication().getString(R.string.error_network);
    public static final String ERROR_DATA_ANALYSIS = BaseApplication.getApplication().getString(R.string.error_data_illegal);
    public static final String ERROR_SERVER_EXCEPTION = BaseApplication.getApplication().getString(R.string.error_server_exception);
    public int statusCode;
    public String response;
    /**
     * ApiResponseHandler fills this with one of the three constants above.
     */
    public String errorType;

    public String getErrorType() {
        return this.errorType;
    }

    public String getResponse() {
        return this.response;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public APIException(int statusCode, String response, String errorType) {
        this.statusCode = statusCode;
        this.response = response;
        this.errorType = errorType;
    }

    public APIException() {
    }
}
