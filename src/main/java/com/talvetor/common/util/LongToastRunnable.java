/*
 * Runnable that shows a long toast using the application context. ToastHelper posts it to the UI
 * thread, so callers on any thread can show one.
 */
package com.talvetor.common.util;

import android.app.Application;
import android.widget.Toast;

class LongToastRunnable implements Runnable {

    private final Application application;

    private final String message;

    LongToastRunnable(Application application, String message) {
        this.application = application;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(application, message, Toast.LENGTH_LONG).show();
    }
}
