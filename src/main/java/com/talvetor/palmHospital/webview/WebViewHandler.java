/*
 * Carries out APPJSBridge requests on this handler's looper. FAV_TAG brings the new favourite
 * label in msg.obj and rebuilds the action bar. LOGOUT clears the HTTP session, opens the login
 * screen and finishes the activity, but only while the WebView shows a page under the h5 root.
 */
package com.talvetor.palmHospital.webview;

import android.os.Handler;
import android.os.Message;

import com.talvetor.palm.wuhantongji.login.LoginActiviy;
import com.talvetor.server.config.UrlHelper;

class WebViewHandler extends Handler
{
    final MyWebViewActivtiy activity;

    WebViewHandler(MyWebViewActivtiy activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case MyWebViewActivtiy.FAV_TAG: String favTitle = (String) msg.obj;
            activity.updateTitle(favTitle);
            break;
        case MyWebViewActivtiy.LOGOUT: // 重新登录
            if (!isH5Page(activity.webView.getUrl()))
                break;
            activity.client.clearSession();
            activity.startActivity(LoginActiviy.createIntent(activity));
            activity.finish();
            break;
        }
    }

    private boolean isH5Page(String pageUrl)
    {
        String rootUrl = UrlHelper.lookupUrl(activity.getClass(), "h5");
        if (pageUrl == null || rootUrl == null || !pageUrl.startsWith(rootUrl))
            return false;
        // The prefix must end on a boundary. With root "base", "base#rule" and "base?x" pass
        // through the next-character check and "basex" fails. An exact match, or a root ending in
        // '/', passes at once.
        if (pageUrl.length() == rootUrl.length() || rootUrl.endsWith("/"))
            return true;
        char next = pageUrl.charAt(rootUrl.length());
        return next == '/' || next == '#' || next == '?';
    }
}
