/*
 * Records why the user was logged out. It closes the shared database manager, then stores the
 * error code and message in the private logout-reason preferences, overwriting any earlier reason.
 */
package com.talvetor.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvetor.palm.wuhantongji.database.DbManager;

public class LogoutHelper {
    /**
     * Synchronized on the class, so concurrent logouts can't interleave the close and the write.
     */
    public static synchronized void logoutWithReason(Context context, int errorCode, String message) {
        DbManager.getInstance(context).close();
        saveLogoutReason(context, errorCode, message);
    }

    private static void saveLogoutReason(Context context, int errorCode, String message) {
        SharedPreferences preferences = context.getSharedPreferences("logout-reason",
                Context.MODE_PRIVATE);
        // commit writes synchronously, so the reason is on disk when this returns.
        preferences.edit()
                .putInt("code", errorCode)
                .putString("message", message)
                .commit();
    }
}
