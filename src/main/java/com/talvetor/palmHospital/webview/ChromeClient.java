/*
 * Sets the hosting activity's title to each page title the WebView reports; progress updates get
 * only the default WebChromeClient handling.
 */
package com.talvetor.palmHospital.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ChromeClient extends WebChromeClient
{
    final MyWebViewActivtiy activity;
    ChromeClient(MyWebViewActivtiy activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
        activity.setTitle(title);
    }
}
