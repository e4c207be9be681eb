/*
 * Turns a raw response string into the subclass's BaseResponse type and reports the outcome twice:
 * to hooks run on the calling thread (onSuccess, onError, onApiException) and to hooks run on the
 * main thread through a Handler (onSuccessResponse, onFailureCode, onErrorException). The target
 * type is read from the subclass's generic argument. Every path through handleResponse ends by
 * posting dismissLoading and calling onComplete. Failures also pass through onException, which
 * posts dismissal again; dismissLoading copes with running twice.
 */
package com.seldaro.makeupcore.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.FragmentManager;

import com.evririo.BaseResponse;
import com.seldaro.library.util.Debug.Debug;

import java.lang.reflect.ParameterizedType;

import androidx.fragment.app.DialogFragment;

/**
 * Extends the raw ApiCallback, so onResult receives an Object and casts it.
 */
public abstract class ApiResponseHandler<T extends BaseResponse> extends ApiCallback {
    private static final String TAG = BaseRequest.TAG;
    private boolean cancelled = false;

    private DialogFragment loadingDialog;
    private FragmentManager fragmentManager;
    private String requestTag = "";
    private String requestName = "";
    private boolean finished;

    public static void finishLoading(ApiResponseHandler responseHandler) {
        responseHandler.dismissLoading();
    }

    public void onComplete() {
    }

    public void onSuccess(int statusCode, T t) {
    }

    public void onError(int statusCode, String message) {
    }

    /**
     * Posts to the main looper so dismissal runs there, whichever thread reported the result.
     */
    private void finishOnMainThread() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                finishLoading(ApiResponseHandler.this);
            }
        });
    }

    /**
     * Reached for transport failures and from handleResponse; onApiException runs on the current
     * thread, then onErrorException is posted as message 3.
     */
    @Override
    public void onException(int responseCode, String responseString, String exception) {
        Debug.error(TAG, "[" + this.requestTag + "] onException - errorType=" + exception + " statusCode=" + responseCode + " text=" + responseString);
        APIException apiException = new APIException(responseCode, responseString, exception);
        onApiException(apiException);
        this.handler.obtainMessage(3, apiException).sendToTarget();
        finishOnMainThread();
    }

    /**
     * Returns at once, without setting finished, when fragmentManager is null. Pending
     * transactions are flushed first so a dialog whose show is still queued counts as added;
     * dismissAllowingStateLoss does not fail after state has been saved.
     */
    private void dismissLoading() {
        if (this.fragmentManager == null) {
            return;
        }
        try {
            this.fragmentManager.executePendingTransactions();
        } catch (Exception e) {
            Debug.error(TAG, "executePendingTransactions failed", e);
        }
        if (this.loadingDialog != null && this.loadingDialog.isAdded()) {
            try {
                this.loadingDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.finished = true;
    }

    public void onApiException(APIException exception) {
    }

    @Override
    public void onResult(int responseCode, Object responseString) {
        handleResponse(responseCode, (String) responseString);
    }

    /**
     * Message codes: 0 means a nonzero server code and goes to onFailureCode, 1 means success with
     * the status in arg1 and goes to onSuccessResponse, and 3 carries an APIException to
     * onErrorException; other codes are ignored.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    BaseResponse resp = (BaseResponse) msg.obj;
                    ApiResponseHandler.this.onFailureCode(resp.getCode(), resp.getMsg());
                    return;
                case 1:
                    ApiResponseHandler.this.onSuccessResponse(msg.arg1, (T) msg.obj);
                    return;
                case 3:
                    ApiResponseHandler.this.onErrorException((APIException) msg.obj);
                    return;
                default:
                    return;
            }
        }
    };

    public void onSuccessResponse(int statusCode, T response) {

    }

    public void handleResponse(int statusCode, String res) {
        try {
            String errorType;
            // Statuses from 401 to 999 count as network errors; for example 200 and 400 are
            // parsed, while 404 goes to ERROR_NET.
            if (statusCode <= 400 || statusCode >= 1000) {
                // The concrete class must directly extend ApiResponseHandler with a type argument;
                // otherwise getGenericSuperclass is not a ParameterizedType, the cast throws, and
                // the catch reports ERROR_DATA_ANALYSIS.
                BaseResponse rsp = (BaseResponse) ApiManager.getInstance().getService().fromJson(res, ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
                if (rsp != null) {
                    Debug.debug(TAG, "[" + this.requestTag + "] onComplete[" + statusCode + "] - " + rsp.toString());
                    // Only code 0 is success; any other code is a failure even when the HTTP
                    // status is 200.
                    if (rsp.getCode() != 0) {
                        onError(rsp.getCode(), rsp.getMsg());
                        this.handler.obtainMessage(0, rsp).sendToTarget();
                        return;
                    }
                    onSuccess(statusCode, (T) rsp);
                    Message message = this.handler.obtainMessage(1, rsp);
                    message.arg1 = statusCode;
                    message.sendToTarget();
                    return;
                }
                // Gson returns null for empty input, which ends up here.
                errorType = APIException.ERROR_DATA_ANALYSIS;
            } else {
                errorType = APIException.ERROR_NET;
            }
            onException(statusCode, res, errorType);
        } catch (Exception e) {
            // Also catches exceptions thrown by the onSuccess and onError hooks and reports them
            // as data errors.
            onException(statusCode, res, APIException.ERROR_DATA_ANALYSIS);
        } finally {
            // Because finally also runs after the returns above, every outcome posts dismissal and
            // calls onComplete. onComplete runs on the calling thread, with no set order against
            // the posted main-thread hooks.
            finishOnMainThread();
            onComplete();
        }
    }

    public void onErrorException(APIException exception) {
    }

    public void onFailureCode(int code, String msg) {
    }
}
