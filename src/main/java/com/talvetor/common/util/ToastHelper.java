/*
 * Shows short or long toasts from any thread by posting a runnable to the activity's UI thread.
 * The toast itself uses the application context.
 */
package com.talvetor.common.util;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

public class ToastHelper {

    public static void showToastOnUi(Activity activity, String message) {
        // A null activity, or a null or empty message (for example from an exception with no
        // message), shows nothing.
        if (activity == null || TextUtils.isEmpty(message)) {
            return;
        }

        Application application = activity.getApplication();
        activity.runOnUiThread(new ShortToastRunnable(application, message));
    }

    public static void showLongToastOnUi(Activity activity, String message) {
        if (activity == null || TextUtils.isEmpty(message)) {
            return;
        }

        Application application = activity.getApplication();
        activity.runOnUiThread(new LongToastRunnable(application, message));
    }
}
