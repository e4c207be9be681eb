/*
 * Parses a JSON text response into the subclass's type argument T, or into a list of T, and
 * delivers the outcome again on the main thread through a Handler, while showing a progress dialog
 * during the request. onResult feeds parseResponse, which posts one of four message codes: a
 * server error object, a single object, a list, or an exception. The Handler maps these to
 * onApiError, onSuccess, onSuccessList and onException(APIException). The constructors taking a
 * FragmentManager call onInit and post the dialog show; parseResponse and onException post the
 * hide. onParsed, onParsedList, onBeforeError and onExceptionReceived run on the caller's thread
 * before the main-thread message.
 */
package com.seldaro.makeupcore.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupcore.bean.ErrorBean;
import com.seldaro.makeupcore.dialog.CommonProgressDialogFragment;
import com.seldaro.makeupcore.modular.router.UserCenterModuleRouter;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;

import org.json.JSONArray;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import unnamed.SqlHelper;

public abstract class ProgressCallback<T> extends ApiCallback {
    private static final String LOG_TAG = BaseRequest.TAG;
    private boolean cancelable;
    /**
     * Set by hideDialog; once true, showDialog does nothing, so a show posted after the hide is
     * dropped. It stays false when there is no FragmentManager.
     */
    private boolean dismissed;
    private FragmentManager fragmentManager;
    /**
     * Bound to the main looper, so message delivery and every dialog show or hide run on the UI
     * thread.
     */
    public Handler handler;
    private DialogFragment progressDialog;
    private String requestName;
    private String requestTag;

    /**
     * Without a FragmentManager, no dialog is shown and onInit is not called.
     */
    public ProgressCallback() {
        this.requestTag = "";
        this.requestName = "";
        this.cancelable = false;
        this.dismissed = false;
        // Message codes: 0 carries an ErrorBean, 1 a parsed T with the status in arg1, 2 an
        // ArrayList of T with the status in arg1, and 3 an APIException; any other code is
        // ignored.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                int what = message.what;
                if (what != 0) {
                    if (what != 1) {
                        if (what != 2) {
                            if (what != 3) {
                                return;
                            }
                            ProgressCallback.this.onException((APIException) message.obj);
                            return;
                        }
                        ProgressCallback.this.onSuccessList(message.arg1, (ArrayList) message.obj);
                        return;
                    }
                    ProgressCallback.this.onSuccess(message.arg1, (T) message.obj);
                    return;
                }
                ProgressCallback.this.onApiError((ErrorBean) message.obj);
            }
        };
    }

    /**
     * initialize runs from this constructor, so onInit executes before a subclass's own field
     * initializers and constructor body have run.
     */
    public ProgressCallback(FragmentManager fragmentManager) {
        this();
        this.fragmentManager = fragmentManager;
        initialize();
    }

    public ProgressCallback(String requestName, FragmentManager fragmentManager) {
        this();
        this.requestName = requestName;
        this.fragmentManager = fragmentManager;
        initialize();
    }

    public static void hideProgress(ProgressCallback progressCallback) {
        progressCallback.hideDialog();
    }

    private void initialize() {
        onInit();
        postShowProgress();
    }

    /**
     * A true result makes parseResponse log the account out before delivering the error.
     */
    private boolean isSessionExpired(ErrorBean errorBean) {
        return errorBean != null && errorBean.getError_code() == 10109;
    }

    public static void showProgress(ProgressCallback progressCallback) {
        progressCallback.showDialog();
    }

    /**
     * On first use with a FragmentManager, creates the dialog and adds it through a committed
     * transaction; later calls dismiss an added dialog and show it again. Failures from show or
     * commit, such as after the state is saved, are swallowed or logged.
     */
    private void showDialog() {
        if (this.dismissed) {
            return;
        }
        DialogFragment dialog = this.progressDialog;
        if (dialog != null) {
            if (dialog.isAdded()) {
                this.progressDialog.dismiss();
            }
            try {
                this.progressDialog.show(this.fragmentManager, "CommonProgressDialogFragment");
                return;
            } catch (Exception unused) {
                return;
            }
        }
        if (this.fragmentManager != null) {
            this.progressDialog = CommonProgressDialogFragment.newInstance();
            this.progressDialog.setCancelable(this.cancelable);
            try {
                FragmentTransaction fragmentTransactor = this.fragmentManager.beginTransaction();
                fragmentTransactor.add(this.progressDialog, "CommonProgressDialogFragment");
                fragmentTransactor.commit();
            } catch (Exception e) {
                Debug.error(e);
            }
        }
    }

    private void postHideProgress() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                ProgressCallback.hideProgress(ProgressCallback.this);
            }
        });
    }

    private void postShowProgress() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                ProgressCallback.showProgress(ProgressCallback.this);
            }
        });
    }

    /**
     * Pending transactions are executed first, so a dialog whose add was committed but not yet
     * applied reports isAdded and is dismissed instead of appearing after the hide.
     */
    private void hideDialog() {
        if (this.fragmentManager == null) {
            return;
        }
        try {
            this.fragmentManager.executePendingTransactions();
        } catch (Exception e) {
            Debug.warning(LOG_TAG, e);
        }
        DialogFragment dialog = this.progressDialog;
        if (dialog != null && dialog.isAdded()) {
            // dismissAllowingStateLoss avoids the exception a plain dismiss raises after the
            // activity has saved its state.
            try {
                this.progressDialog.dismissAllowingStateLoss();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        this.dismissed = true;
    }

    public void onApiError(ErrorBean errorBean) {
    }

    public void onBeforeError(ErrorBean errorBean) {
    }

    /**
     * The result must be a String; any other type fails the cast.
     */
    @Override
    public void onResult(int responseCode, Object result) {
        parseResponse(responseCode, (String) result);
    }

    public void onException(APIException exception) {
    }

    public void onFinish() {
    }

    public void onInit() {
    }

    public void onParsed(int statusCode, T result) {
    }

    public void onParsedList(int statusCode, ArrayList<T> list) {
    }

    public void onRequestStart(String requestTag) {
        this.requestTag = requestTag;
        StringBuilder builder = SqlHelper.newBuilder("[");
        builder.append(this.requestTag);
        builder.append("] onStartRequest - ");
        Debug.info(LOG_TAG, builder.toString());
    }

    public void onSuccess(int statusCode, T result) {
    }

    public void onSuccessList(int statusCode, ArrayList<T> list) {
    }

    /**
     * Statuses 401 to 999 are reported as ERROR_NET without parsing, while 400, 1000 and above,
     * and -1 still go through parsing. For example, 404 gives ERROR_NET, but a 400 body holding an
     * error object becomes an ErrorBean.
     */
    public void parseResponse(int statusCode, String response) {
        try {
            String errorType;
            if (statusCode > 400 && statusCode < 1000) {
                errorType = APIException.ERROR_NET;
            } else {
                Gson converter = ApiManager.getInstance().getService();
                // A body counts as a server error only when both the quoted "error" and
                // "error_code" keys appear in its text.
                if (!TextUtils.isEmpty(response) && response.contains("\"error\"") && response.contains("\"error_code\"")) {
                    ErrorBean errorBean = converter.fromJson(response, ErrorBean.class);
                    errorBean.setStatusCode(statusCode);
                    Debug.debug(LOG_TAG, "[" + this.requestTag + "] onAPIError - error:\r\n" + errorBean);
                    if (isSessionExpired(errorBean)) {
                        // Logout and onBeforeError run on the calling thread before onApiError is
                        // posted.
                        UserCenterModuleRouter.accountLogout();
                    }
                    onBeforeError(errorBean);
                    this.handler.obtainMessage(0, errorBean).sendToTarget();
                    return;
                }
                // Element type comes from the subclass's type argument
                Class resultClass = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                try {
                    T result = (T) converter.fromJson(response, resultClass);
                    // Gson returns null for an empty body, which ends here as ERROR_DATA_ANALYSIS.
                    if (result != null && result.getClass() != null) {
                        Debug.debug(LOG_TAG, "[" + this.requestTag + "] onComplete[" + statusCode + "] - " + result.toString());
                        // An exception thrown from onParsed is caught below as
                        // ERROR_SERVER_EXCEPTION, after onParsed has partly run.
                        onParsed(statusCode, result);
                        Message message = this.handler.obtainMessage(1, result);
                        message.arg1 = statusCode;
                        message.sendToTarget();
                        return;
                    }
                    onException(statusCode, response, APIException.ERROR_DATA_ANALYSIS);
                    return;
                } catch (JsonSyntaxException e) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        ArrayList<T> list = new ArrayList<>();
                        if (jsonArray.length() == 0) {
                            Debug.debug(LOG_TAG, "[" + this.requestTag + "] onComplete[" + statusCode + "] ArrayList - empty");
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // getString returns an object element's JSON text for the per-item
                                // Gson parse.
                                String itemJson = jsonArray.getString(i);
                                T item = (T) converter.fromJson(itemJson, resultClass);
                                // Null items are skipped, so the list can be shorter than the
                                // array; an empty array still delivers an empty list.
                                if (item != null && item.getClass() != null) {
                                    Debug.debug(LOG_TAG, "[" + this.requestTag + "] onComplete[" + statusCode + "] - item-" + i + "-" + item.toString());
                                    list.add(item);
                                }
                            }
                            Debug.debug(LOG_TAG, "[" + this.requestTag + "] onComplete[" + statusCode + "] ArrayList - " + list.getClass().getSimpleName() + ": list.size()=" + list.size());
                        }
                        onParsedList(statusCode, list);
                        Message message = this.handler.obtainMessage(2, list);
                        message.arg1 = statusCode;
                        message.sendToTarget();
                        return;
                    } catch (Exception e2) {
                        Debug.error(e2);
                        errorType = APIException.ERROR_DATA_ANALYSIS;
                    }
                } catch (Exception e3) {
                    Debug.error(e3);
                    errorType = APIException.ERROR_SERVER_EXCEPTION;
                }
            }
            onException(statusCode, response, errorType);
        } finally {
            // Runs on every path, including the early returns; onFinish runs on the calling thread
            // and can run before the posted success or error message is handled.
            postHideProgress();
            onFinish();
        }
    }

    @Override
    public void onException(int statusCode, String response, String errorType) {
        StringBuilder builder = SqlHelper.newBuilder("[");
        SqlHelper.appendAll(builder, this.requestTag, "] onException - errorType=", errorType, " statusCode=");
        builder.append(statusCode);
        builder.append(" text=");
        builder.append(response);
        Debug.error(LOG_TAG, builder.toString());
        APIException exception = new APIException(statusCode, response, errorType);
        onExceptionReceived(exception);
        this.handler.obtainMessage(3, exception).sendToTarget();
        postHideProgress();
    }

    public void onExceptionReceived(APIException exception) {
    }
}
