/*
 * Turns connectivity broadcasts into EventBus ConnectionState events, posting only when
 * availability differs from the last recorded state.
 */
package com.seldaro.makeupcore.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.net.NetworkUtil;

import org.greenrobot.eventbus.EventBus;

import unnamed.SqlHelper;

public class NetWorkChangeReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = SqlHelper.getTagName(NetWorkChangeReceiver.class,
                           SqlHelper.newBuilder("Debug_"));
    /**
     * Shared across all instances: -1 means unknown, 0 connected and 1 disconnected, so the first
     * connectivity broadcast always posts. These codes differ from ConnectionState's 1 and 2.
     */
    private static int connectionStatus = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        final String intentAction = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intentAction)) {
            // A repeated broadcast with unchanged availability matches neither branch and posts
            // nothing; the second check queries availability again.
            if (connectionStatus != 0 && NetworkUtil.isNetworkAvailable(context)) {
                connectionStatus = 0;
                Debug.info(LOG_TAG, "STATE_CONNECT");
                EventBus.getDefault().post(ConnectionState.of(ConnectionState.STATE_CONNECTED));
                return;
            }

            if (connectionStatus != 1 && !NetworkUtil.isNetworkAvailable(context)) {
                Debug.info(LOG_TAG, "STATE_DISCONNECT");
                connectionStatus = 1;
                EventBus.getDefault().post(ConnectionState.of(ConnectionState.STATE_DISCONNECTED));
            }
        }
    }
}
