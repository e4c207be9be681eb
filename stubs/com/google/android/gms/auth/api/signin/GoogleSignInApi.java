// Stand-in for Play services' sign-in API: a local account signs in when the user completes the sign-in screen; a dismissed screen (no result data) is a cancelled sign-in.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import java.util.UUID;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final int SIGN_IN_CANCELLED = 12501;

    public Intent getSignInIntent(GoogleApiClient client) {
        Intent intent = new Intent(ACTION_SIGN_IN);
        if (client != null && client.getContext() != null) {
            intent.setPackage(client.getContext().getPackageName());
        }
        return intent;
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED, "sign in cancelled"));
        }
        // Any non-null data counts as success, with a fresh account whose id token is random. The
        // library reads the status and account from the result's extras.
        return new GoogleSignInResult(new GoogleSignInAccount("local-" + UUID.randomUUID()), new Status(0, null));
    }

    /** The local account needs no refresh, so a silent sign-in has nothing to do. */
    public void silentSignIn(GoogleApiClient client) {
    }
}
