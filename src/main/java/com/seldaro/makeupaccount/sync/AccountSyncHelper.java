/*
 * The sync step only returns AccountManager.getUserInfo's JSON for the current user; nothing is
 * sent or written.
 */
package com.seldaro.makeupaccount.sync;

import com.seldaro.makeupaccount.manager.AccountManager;

/**
 * Syncs the signed-in account's data after an update. The account lives on this device (the
 * account service is not reachable), so a sync only re-reads the current user.
 */
public class AccountSyncHelper {

    /** Returns the user info that was synced ("{}" when nobody is signed in). */
    public static String sync() {
        return AccountManager.getUserInfo();
    }
}
