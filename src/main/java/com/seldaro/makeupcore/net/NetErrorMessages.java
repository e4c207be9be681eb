/*
 * Holds user-facing network error texts as static strings, each looked up from the application's
 * string resources once, when the class is first initialized.
 */
package com.seldaro.makeupcore.net;

import com.seldaro.library.application.BaseApplication;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

public class NetErrorMessages {

    /**
     * The chained assignment also sets defaultErrorMessage, whose own declaration below has no
     * initializer and so keeps this request_error text; requestErrorAlias then copies it.
     */
    public static String requestError = defaultErrorMessage = BaseApplication.getApplication().getResources().getString(R.string.request_error);

    public static String defaultErrorMessage;

    public static String errorNetwork = BaseApplication.getApplication().getResources().getString(R.string.error_network);

    public static String serverUnresponse = BaseApplication.getApplication().getResources().getString(R.string.server_unresponse);

    public static String errorNetworkAlias = errorNetwork;

    public static String storageUnable = BaseApplication.getApplication().getResources().getString(R.string.storage_unable);

    public static String requestErrorAlias = defaultErrorMessage;

    public static String requestErrorUnknown = BaseApplication.getApplication().getResources().getString(R.string.request_error_unknown);
}
