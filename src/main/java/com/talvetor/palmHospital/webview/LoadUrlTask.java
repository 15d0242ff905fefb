/*
 * Loads the activity's url into its WebView and logs it; onCreate posts it to a Handler once.
 */
package com.talvetor.palmHospital.webview;

import android.util.Log;

class LoadUrlTask implements Runnable
{
    final MyWebViewActivtiy activity;

    LoadUrlTask(MyWebViewActivtiy activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.webView.loadUrl(activity.url);
        Log.i("plq", "..."+activity.url);
    }
}
