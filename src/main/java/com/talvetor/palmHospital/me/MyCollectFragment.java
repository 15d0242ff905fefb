/*
 * Shows a collection menu of four entries. The two phone entries open DepartmentTelActivity with a
 * type code and a title. The rules and dictionary entries open a web view on the h5 site's
 * collection list. The web address carries the session token, the app id from a string resource
 * looked up by name, and a shortened app version.
 */
package com.talvetor.palmHospital.me;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.inject.Inject;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.addressbook.DepartmentTelActivity;
import com.talvetor.palmHospital.webview.MyWebViewActivtiy;
import com.talvetor.server.api.HttpService;
import com.talvetor.server.config.UrlHelper;

import roboguice.inject.InjectView;

public class MyCollectFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment implements View.OnClickListener {

	@InjectView(R.id.ll_department_num) private LinearLayout departmentNumLayout;
	@InjectView(R.id.ll_importance_num) private LinearLayout importanceNumLayout;
	@InjectView(R.id.ll_rules) private LinearLayout rulesLayout;
	@InjectView(R.id.ll_dictionary) private LinearLayout dictionaryLayout;
	
	@Inject private HttpService client;
	@Inject private Application mApplication;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.my_collect_fragment, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindClicks();
	}
	
	private void bindClicks(){
		departmentNumLayout.setOnClickListener(this);
		dictionaryLayout.setOnClickListener(this);
		rulesLayout.setOnClickListener(this);
		importanceNumLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
        // The h5 address is looked up on every click, even for the phone entries. The web address
        // has the form h5Url + "#appBridge?to=" + encoded target +
        // "&token=…&needLogin=true&appid=…&app-version=…".
        String h5Url = UrlHelper.lookupUrl(getClass(), "h5");
        String urlBase = h5Url + "#appBridge?to=";
		
		Intent intent = null;
		switch (v.getId()) {
		case R.id.ll_department_num:
			// Type 2 and "科室电话" open the department list, and type 3 with "重要电话" opens the
			// important numbers.
			intent = DepartmentTelActivity.createIntent(getActivity(), 2, "科室电话", "DepartmentTelActivity");
			startActivity(intent);
			break;
		case R.id.ll_importance_num:
			intent = DepartmentTelActivity.createIntent(getActivity(), 3, "重要电话", "DepartmentTelActivity");
			startActivity(intent);
			break;
		case R.id.ll_rules:
			// The inner list address is URL-encoded as a whole, so its own '#', '?' and '=' stay
			// inside the to parameter and don't split the outer query. favoriteType 1 lists rules,
			// and 2 lists the drug dictionary.
			intent = MyWebViewActivtiy.createIntent(getActivity(), urlBase + 
						UrlHelper.urlEncode(h5Url + "/#collection/list?favoriteType=1") +
						"&token="+ UrlHelper.urlEncode(client.getSessionId()) + 
						"&needLogin=true" + 
						"&appid=" + UrlHelper.urlEncode(getAppId()) + 
						"&app-version=" + UrlHelper.urlEncode(getAppVersion())
							,"规章制度");
			startActivity(intent);
			break;
		case R.id.ll_dictionary:
			intent = MyWebViewActivtiy.createIntent(getActivity(), urlBase + 
						UrlHelper.urlEncode(h5Url + "/#collection/list?favoriteType=2") +
						"&token="+ UrlHelper.urlEncode(client.getSessionId()) +
						"&needLogin=true" + 
						"&appid=" + UrlHelper.urlEncode(getAppId()) + 
						"&app-version=" + UrlHelper.urlEncode(getAppVersion())
							,"药物词典");
			startActivity(intent);
			break;
		}
	}
	
	public String getAppId() {
		// The resource is found by name at run time. If it is missing, getIdentifier gives 0 and
		// getString throws; the catch logs the error and null is returned.
		String appId = null;
		try {
			int id = mApplication.getResources().getIdentifier(
							"hospital_header_appid", "string",
							mApplication.getPackageName());
			appId = mApplication.getResources().getString(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appId;

	}

	public String getAppVersion() {
		// Starts as "" so an unknown package name gives an empty version rather than null.
		String appVersion = "";
		try {
			PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(
							getActivity().getPackageName(), 0);
			String versionFull = pInfo.versionName;
			appVersion = extractVersionNumber(versionFull);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appVersion;
	}
	
	// keeps the digits and only the first dot
	private String extractVersionNumber(String origin) {
		// Example: "v1.2.0-beta" keeps 1, the first dot, 2 and 0 and drops everything else, giving
		// "1.20".
		boolean isFirstDot = true;
		String str = "";
		char[] chars = origin.toCharArray();
		for (char a : chars) {
			if (a == '.') {
				if (isFirstDot) {
					str += a;
					isFirstDot = false;
				}
			} else if (a >= '0' && a <= '9') {
				str += a;
			}
		}
		return str;
	}

}
