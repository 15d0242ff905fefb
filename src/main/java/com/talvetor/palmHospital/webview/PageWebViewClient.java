/*
 * Watches WebView navigation for the activity. URL loading keeps the default behaviour, page start
 * is ignored, and each finished page's URL is passed to updateSpecialPageFlag so Back handling
 * matches the page now shown.
 */
package com.talvetor.palmHospital.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient
{

    final MyWebViewActivtiy activity;

    PageWebViewClient(MyWebViewActivtiy activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {

    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        // Trimming matters because the special-page check compares whole strings.
        activity.updateSpecialPageFlag(url.trim());
    }
}
