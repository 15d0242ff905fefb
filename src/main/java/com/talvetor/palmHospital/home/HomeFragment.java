/*
 * Builds the home screen: a profile card from the application's PersonInfo and a grid of function
 * buttons whose titles and icons are resolved from a string array resource. After the view is
 * created it fetches attendance times. SignTimeCallback stores them here and then starts
 * VersionCheckTask, whose dialogs may call startUpdate. The update flow shares package-private
 * fields with the helper classes: the progress dialog and bar, the service intent, connection and
 * binder, the forceUpdate flag and the firstBind guard. Grid clicks are dispatched by title
 * resource id, either to native screens or to web pages opened through an H5 bridge URL.
 */
package com.talvetor.palmHospital.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.talvetor.common.util.ToolsUtil;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palm.wuhantongjiyihu.application.PalmHospitalApplication;
import com.talvetor.palmHospital.addressbook.AddressBookActivity;
import com.talvetor.palmHospital.attendance.AttendanceActivity;
import com.talvetor.palmHospital.me.ActivityMe;
import com.talvetor.palmHospital.myview.RoundImageView;
import com.talvetor.palmHospital.tasks.ConsultCheckTask;
import com.talvetor.palmHospital.tasks.SignTimeTask;
import com.talvetor.palmHospital.updateVersion.CallbackRegistrar;
import com.talvetor.palmHospital.updateVersion.DownloadCallback;
import com.talvetor.palmHospital.updateVersion.NewVersionDownloadService;
import com.talvetor.palmHospital.webview.MyWebViewActivtiy;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.api.HttpService;
import com.talvetor.server.config.UrlHelper;
import com.talvetor.server.entity.PersonInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import roboguice.inject.InjectView;

@SuppressLint("NewApi")
public class HomeFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment implements AdapterView.OnItemClickListener {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @InjectView(R.id.home_experts_title_text)
    private TextView titleText;

    @InjectView(R.id.home_experts_name_text)
    private TextView nameText;

    @InjectView(R.id.home_experts_post_text)
    private TextView postText;

    @InjectView(R.id.home_experts_img_iv)
    private RoundImageView avatarView;

    @InjectView(R.id.home_gridview)
    private GridView gridView;

    @Inject
    private HttpService client;

    /**
     * Parallel lists filled by loadButtonIcons, where index i holds the title and the icon for
     * grid cell i.
     */
    private List<Integer> iconIds;
    private List<Integer> titleIds;

    private PersonInfo personInfo;

    private HomeGridAdapter gridAdapter;

    /**
     * Filled by SignTimeCallback. Only the value 1 lets the attendance button open its screen, and
     * the field stays 0 until that callback succeeds.
     */
    int attendanceStatus;
    
    @Inject private Application mApplication;
    @Inject ApiService mStub;
    
    Intent updateServiceIntent;
    /**
     * Binder proxy that UpdateServiceConnection sets on connect and clears on disconnect.
     */
    CallbackRegistrar updateService;
    ProgressBar progressBar;
    AlertDialog progressDialog;
    /**
     * Empty until SignTimeCallback fills them. They are then passed to the attendance screen.
     */
    String onTime = "";
    String offTime = "";
    String nightShift = "";
 
    /**
     * Set by VersionCheckTask. When true, cancelling the download terminates the application.
     */
    boolean forceUpdate = false;

    ServiceConnection serviceConnection = new UpdateServiceConnection(this);
    /**
     * Guards unbinding. Whichever of cancel or download-status 0 runs first clears the flag and
     * unbinds, and the other one then skips unbinding.
     */
    boolean firstBind = true;
    /**
     * UpdateServiceConnection hands this callback to the service, so download status and progress
     * reach this fragment.
     */
    DownloadCallback updateCallback = new DownloadProgressCallback(this);
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_fragment, null);
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMdd");
        Date date = new Date (1451232000000L);
        formatter.format(date);
        // May be null. In that case bindUserInfo leaves the profile card empty and sets no avatar
        // click listener.
        personInfo = ((PalmHospitalApplication) mApplication).getPersonInfo();
        bindUserInfo();
        // Must run before initGrid, which passes the two lists to the adapter.
        loadButtonIcons();
        initGrid();
        // Starts the chain: sign time, then version check, then possibly the update dialog.
        checkSignTime();
    }

    private void initGrid() {
        gridAdapter = new HomeGridAdapter(this, getActivity(), titleIds, iconIds);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * For each name s in the array, it loads string s as the title and drawable "icon_" + s +
     * "_selector" as the icon, so "zixun" needs "icon_zixun_selector". getIdentifier returns 0 for
     * a name it cannot find.
     */
    private void loadButtonIcons() {
        titleIds = new ArrayList<>();
        iconIds = new ArrayList<>();

        String[] array = getResources().getStringArray(R.array.home_buttons);
        String packageName = getActivity().getPackageName();

        for (String s : array) {
            int titleId = getResources().getIdentifier(s, "string", packageName);
            int drawableId = getResources().getIdentifier("icon_" + s + "_selector", "drawable", packageName);
            titleIds.add(titleId);
            iconIds.add(drawableId);
        }

    }

    private void bindUserInfo() {
        if (personInfo != null) {

            nameText.setText(personInfo.getUserName());
            postText.setText(personInfo.getRole());
            titleText.setText(personInfo.getTitle());//职称

            String imgUrl = personInfo.getUserImg(); //userImg

            // The literal text "null" is treated like an empty URL.
            // The download runs off the UI thread; the bitmap is shown back on it.
            if (!TextUtils.isEmpty(imgUrl) && !"null".equals(imgUrl)) {
                new AsyncTask<String, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(String... urls) {
                        return ToolsUtil.downloadBitmap(urls[0]);
                    }

                    @Override
                    protected void onPostExecute(Bitmap bm) {
                        avatarView.setImageBitmap(bm);
                    }
                }.execute(imgUrl);
            }

            avatarView.setOnClickListener(new AvatarClickListener(this));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Web pages open through the bridge page. It receives the target page as the URL-encoded
        // "to" value, followed by the token, needLogin, appid and app-version parameters.
        String h5BridgeUrl = UrlHelper.lookupUrl(getClass(), "h5") + "#appBridge?to=";
        // Dispatch uses the title resource id, not the position, so reordering the array only
        // moves the buttons.
        int textId = titleIds.get(position);
        
        if (textId == R.string.zixun) {
            new ConsultCheckTask(getActivity(), new ConsultCheckCallback(this)).execute();

        } else  if (textId == R.string.kaoqing) {
            // Any value other than 1, including the default 0 before the sign-time callback, shows
            // a toast instead of opening attendance.
            if(attendanceStatus != 1) {
                Toast.makeText(getActivity(), "您无需考勤", Toast.LENGTH_LONG).show();
            } else {
                startActivity(AttendanceActivity.createIntent(getActivity(),
                        onTime, offTime, nightShift));
            }
        } else if (textId == R.string.tongxunlu) {
            startActivity(AddressBookActivity.createIntent(getActivity()));

        } else if (textId == R.string.zhidu) {
            // Each value is URL-encoded on its own, so characters such as & in the session id or
            // version cannot split the query.
            Intent intent = MyWebViewActivtiy.createIntent(getActivity(),
            		h5BridgeUrl + UrlHelper.urlEncode(UrlHelper.lookupUrl(getClass(), "h5") + "/#rule") + "&token="+UrlHelper.urlEncode(client.getSessionId())+"&needLogin=true"+ "&appid=" + UrlHelper.urlEncode(getAppId()) +
                                                                            "&app-version=" + UrlHelper.urlEncode(getAppVersion()),
                    "规章制度");
            startActivity(intent);
        } else if (textId == R.string.cidian) {
            Intent intent = MyWebViewActivtiy.createIntent(getActivity(),
            		h5BridgeUrl + UrlHelper.urlEncode(UrlHelper.lookupUrl(getClass(), "h5") + "/#dictionary") + "&token="+UrlHelper.urlEncode(client.getSessionId())+"&needLogin=true"+ "&appid=" + UrlHelper.urlEncode(getAppId()) +
                                                                            "&app-version=" + UrlHelper.urlEncode(getAppVersion()),
                    "药物词典");
            startActivity(intent);
        } else if (textId == R.string.gonggao) {
            Intent intent = MyWebViewActivtiy.createIntent(getActivity(), 
            		h5BridgeUrl + UrlHelper.urlEncode( UrlHelper.lookupUrl(getClass(), "h5") + "/#gonggao") + "&token="+UrlHelper.urlEncode(client.getSessionId())+"&needLogin=true"+ "&appid=" + UrlHelper.urlEncode(getAppId()) +
                                                                            "&app-version=" + UrlHelper.urlEncode(getAppVersion()),
                    "通知公告");
            startActivity(intent);
        } else if (textId == R.string.zhongxin) {
            startActivity(ActivityMe.newIntent(getActivity()));
        }

    }
    
    /**
     * Shows a progress indicator while fetching. On success SignTimeCallback goes on to the
     * version check, and on failure nothing follows.
     */
    private void checkSignTime() {
		new SignTimeTask(getActivity(),
				new SignTimeCallback(this)).setShowProgress(true).execute();

	}
  //得到appid
	public String getAppId() {
		// Stays null if the lookup throws, for example when no string named hospital_header_appid
		// exists and getIdentifier returns 0.
		String appId = null;
		try {
			int appidtId = mApplication.getResources().getIdentifier("hospital_header_appid", "string", 
					mApplication.getPackageName());
			appId = mApplication.getResources().getString(appidtId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appId;
	}
	
	//得到app版本号
	public String getAppVersion() {
		// Stays empty if the package manager cannot find this package.
		String version = "";
		PackageInfo info;
		try {
			info = getActivity().getPackageManager().getPackageInfo(
					getActivity().getPackageName(), 0);
			version = info.versionName;
			version = stripVersion(version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	/**
	 * Keeps the digits and only the first dot and drops everything else, giving the form that
	 * Float.parseFloat in VersionCheckTask reads. For example, "2.3-beta" becomes "2.3" and "v1.2"
	 * becomes "1.2".
	 */
	private String stripVersion(String oldVersion) {
		boolean findDot = false;
		String newVersion = "";
		
		// 将不规范的版本信息去除多余的内容,例如 1.0.1.2 变为 1.012
		for (char c : oldVersion.toCharArray()) {
			if (c == '.') {
				if (findDot) {
					continue;
				} else {
					newVersion += c;
					findDot = true;
				}
			} else {
				if (c < '0' || c > '9') { continue; }
				newVersion += c;
			}
		}
		
		return newVersion;
	}
	
	
	
	/**
	 * The dialog is shown first so progressBar exists before any progress arrives. startService
	 * keeps the download running apart from the binding. bindService delivers the binder to
	 * serviceConnection, which registers updateCallback.
	 */
	void startUpdate(Activity activity, String url) {
		
		showProgressDialog(activity);
		
		updateServiceIntent = NewVersionDownloadService.createIntent(activity, url);
		getActivity().startService(updateServiceIntent);
		getActivity().bindService(updateServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}
	
	/**
	 * The dialog is not cancelable, so only the cancel button (handled by CancelDownloadListener)
	 * or a status 0 from the service closes it.
	 */
	private void showProgressDialog(Context context) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("更新中");
		
		LayoutInflater inflater = LayoutInflater.from(context);        
		View progressLayout = inflater.inflate(R.layout.horizontal_progress_layout, null);
		
		progressBar = (ProgressBar) progressLayout.findViewById(R.id.horizontal_paged_loading);
		builder.setView(progressLayout);
		
		builder.setCancelable(false);
		builder.setNegativeButton("取消", new CancelDownloadListener(this));
		progressDialog = builder.create();
		progressDialog.show();
	}
	
	
}
