/*
 * Shows an H5 page in a WebView whose address and action-bar title arrive as intent extras filled
 * by RoboGuice injection. onCreate builds the action bar and wires JavaScript, the page client and
 * the chrome client, then queues LoadUrlTask. PageWebViewClient reports each finished URL so that
 * updateSpecialPageFlag can decide whether Back closes the screen or steps back through history.
 * Page script calls APPJSBridge, which sends messages to WebViewHandler so the favourite button
 * text and logout are handled there. The favourite state kept in isFavorite picks which page
 * script function the right-hand button calls.
 */
package com.talvetor.palmHospital.webview;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.update.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.server.api.HttpService;
import com.talvetor.server.config.UrlHelper;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@SuppressLint(value = { "HandlerLeak", "SetJavaScriptEnabled" })
/**
 * description:H5页面，具有添加和取消收藏功能，
 *             在特殊页面点击返回时直接调用finish关闭此页面
 */
public class MyWebViewActivtiy extends BaseActivity implements
		View.OnClickListener {

	@InjectView(R.id.webview)
	WebView webView;

	@Inject
	HttpService client;

	@InjectExtra("h5.url")
	String url;

	@InjectExtra("actionbar.title")
	private String title;

	private com.actionbarsherlock.app.ActionBar actionBar;

    private TextView nextStepView;

	private boolean isSpecialPage;

	@Inject
	Application mApplication;

    // Starts true, so a tap on the right button calls removeCollect until the page reports its
    // real state.
    boolean isFavorite = true;

	static final int FAV_TAG = 1;
	static final int LOGOUT = 2;

	// Created while the activity is constructed, so it is bound to that thread's looper;
	// APPJSBridge sends FAV_TAG and LOGOUT here instead of acting on the JavaScript thread.
	Handler handler = new WebViewHandler(this);
	String favTitle = null;

	public static Intent createIntent(Context context, String h5Url,
			String barTitle) {
		Intent intent = new Intent(context, MyWebViewActivtiy.class);
		intent.putExtra("h5.url", h5Url);
		intent.putExtra("actionbar.title", barTitle);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gui_zhang_zhi_du);
		actionBar = getSupportActionBar();
		setupActionBar("");
		initWebView();
		// Posting queues the load on the current looper, so loadUrl runs only after onCreate has
		// returned.
		new Handler().post(new LoadUrlTask(this));
	}

	private void setupActionBar(String favTitle) {
		ActionBarHelper.setupActionBar(this, actionBar,
				getResources().getDrawable(R.drawable.p_actionbar_back_selector), title,
				favTitle, null);
        // The next-step TextView is looked up in the custom view once and reused on later title
        // rebuilds.
        if( nextStepView == null )
            nextStepView = (TextView)actionBar.getCustomView().findViewById(R.id.tv_next_step);
	}

	private void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new APPJSBridge(), "APPJSBridge");
		webView.setWebViewClient(new PageWebViewClient(this));
		webView.setWebChromeClient(new ChromeClient(this));
	}

	// 特殊页面点击返回时直接关闭此页面
	public void updateSpecialPageFlag(String newUrl) {
		// Matching is exact string equality against the h5 root plus a fixed suffix, so a URL with
		// an extra query parameter or a different fragment counts as an ordinary page.
		String rootUrl = UrlHelper.lookupUrl(getClass(), "h5");
		if ((rootUrl + "/#rule").equals(newUrl)
				|| (rootUrl + "/#dictionary").equals(newUrl)
				|| (rootUrl + "/#gonggao").equals(newUrl)
				//收藏列表页面也当作特殊页面处理，即点击返回时关闭此页面
				|| (rootUrl + "/#collection/list?favoriteType=1").equals(newUrl)
				|| (rootUrl + "/#collection/list?favoriteType=2").equals(newUrl)) {
			isSpecialPage = true;
		} else {
			isSpecialPage = false;
		}
	}

	final void updateTitle(String favTitle) {
		setupActionBar(favTitle);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void handleBack() {
		if (webView.canGoBack()) {
			// Clears any favourite label when leaving a page, so the right-hand button resets
			// before the next page reports its own state.
			if (!TextUtils.isEmpty(favTitle)) {
				favTitle = null;
				setupActionBar(favTitle);
			}

			// On a special page Back closes the activity even though history exists; with no
			// history it always closes.
			if (isSpecialPage) {
				finish();
			} else {
				webView.goBack();
			}
		} else {
			finish();
		}
	}

	@Override
	public void onDestroy(){
	    super.onDestroy();
	    // The WebView is destroyed after super.onDestroy, so nothing may use webView once this
	    // returns.
	    webView.destroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			handleBack();
			break;

		case R.id.actionbar_next_step:
		    // A true isFavorite means the page is already favourited, so the button asks page
		    // script to remove it; otherwise it asks it to add it.
		    if( isFavorite ) // 收藏
		        webView.loadUrl( "javascript:HtmlBridge.removeCollect()" );
		    else // 未收藏
	            webView.loadUrl( "javascript:HtmlBridge.collect()" );
			break;
		}
	}

	// Exposed to page script under the name APPJSBridge. JavaScript interface calls arrive off the
	// UI thread, so both methods send messages instead of touching views.
	final class APPJSBridge {

		@JavascriptInterface
		public void setFavTitle(boolean showRight) {
			// A true showRight gives the cancel label and sets isFavorite, which onClick then uses
			// to choose removeCollect.
			isFavorite = showRight;
            if( isFavorite )
                favTitle = "取消收藏";
            else
                favTitle = "收藏";
			Message msg = handler.obtainMessage();
			msg.what = FAV_TAG;
			msg.obj = favTitle;
			handler.sendMessage(msg);
		}

		// 清除会话并跳转到登录页面
		@JavascriptInterface
		public void firstPagehaha() {
			Message msg = handler.obtainMessage();
			msg.what = LOGOUT;
			handler.sendMessage(msg);
		}

	}
}
