/*
 * Runs Google sign-in through one GoogleApiClient, which is built once and kept in apiClient.
 * signIn must run first: it builds the client with ID-token and email options, and getSignInIntent
 * and silentSignIn both depend on that client. The caller launches the intent from getSignInIntent
 * and passes the returned data to handleSignInResult. That method reports the ID token, or just
 * completion, to the callback and then tries a silent sign-in. silentSignIn runs at once when the
 * client is connected, or waits for the connection through SilentSignInCallbacks.
 */
package com.seldaro.account;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupcore.callback.ResultCallback;

import java.lang.ref.WeakReference;

import unnamed.HostActivity;
import unnamed.SqlHelper;

public class GoogleSignInHelper {
    private GoogleApiClient apiClient;

    /**
     * Set this before signIn: it is read only when signIn builds the options and is passed to
     * requestIdToken.
     */
    public static String serverClientId;
    /**
     * A null callback makes this a no-op. A result that is null or unsuccessful ends with onFinish
     * alone, while success hands the ID token to onSuccess before the silent sign-in.
     */
    public void handleSignInResult(Intent data, ResultCallback callback) {
        if (callback == null)
            return;

        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        if (result == null) {
            callback.onFinish();
            return;
        }

        Debug.debug("AccountLog", SqlHelper.newBuilder("handleSignInResult:").append(result.isSuccess()).toString());

        if (result.isSuccess()) {
            callback.onSuccess(result.getSignInAccount().getIdToken());
            silentSignIn();
        } else {
            Debug.debug("AccountLog", SqlHelper.newBuilder("Sign out or unauthenticated:")
                    .append(result.getStatus().getStatusCode())
                    .append(result.getStatus().getStatusMessage())
                    .toString());
            callback.onFinish();
        }
    }

    /**
     * Uses the client built by signIn, so signIn must be called first.
     */
    public Intent getSignInIntent() {
        return Auth.GoogleSignInApi.getSignInIntent(apiClient);
    }

    public void signIn(final HostActivity activity, final ResultCallback callback) {
        // Only the first call builds a client; later calls return here, so a callback passed to
        // them is never used.
        if (apiClient != null) {
            return;
        }
        // The callback is held weakly so the listener does not keep it alive; if it has been
        // collected, a connection failure is dropped.
        final WeakReference callbackRef = new WeakReference(callback);
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(serverClientId)
                .requestEmail()
                .build();
        // enableAutoManage connects and disconnects the client with the activity's lifecycle and
        // sends connection failures to the listener below.
        apiClient = new GoogleApiClient.Builder(activity)
                .enableAutoManage(activity, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        if (null != connectionResult && null != callbackRef) {
                            ResultCallback resultCallback = (ResultCallback) callbackRef.get();
                            if (null != resultCallback) {
                                Debug.error("AccountLog", SqlHelper.newBuilder("google sign in failed:").append(connectionResult.getErrorMessage()).toString());
                                resultCallback.onError(connectionResult.getErrorMessage());
                            }
                        }
                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, options)
                .build();
    }

    public void silentSignIn() {
        final GoogleApiClient client = apiClient;
        if (client == null) {
            return;
        }
        // If connected, sign in now; if still connecting, defer to onConnected; if neither,
        // nothing happens.
        if (client.isConnected()) {
            Auth.GoogleSignInApi.silentSignIn(apiClient);
        } else if (apiClient.isConnecting()) {
            client.registerConnectionCallbacks(new SilentSignInCallbacks(client));
        }
    }

    /**
     * Performs a silent sign-in once the client connects, holding the client weakly so a collected
     * client is skipped.
     */
    public static final class SilentSignInCallbacks implements GoogleApiClient.ConnectionCallbacks {
        private WeakReference<GoogleApiClient> clientRef;
        public SilentSignInCallbacks(GoogleApiClient client) {
            clientRef = new WeakReference<>(client);
        }
        @Override
        public void onConnected(Bundle bundle) {
            if (null == clientRef)
                return;

            GoogleApiClient client = clientRef.get();
            if (null == client)
                return;

            Auth.GoogleSignInApi.silentSignIn(client);
        }
        @Override
        public void onConnectionSuspended(int result) {

        }
    }
}
