/*
 * Settings screen: shows the login account and the app version, and offers a version check, expert
 * consult setup, feedback and logout. The version check runs VersionCheckTask, and the expert row
 * runs LoadStatusTask with ConsultSettingCallback. startDownload shows a progress dialog, starts
 * the download service and binds to it through serviceConnection. Logout first asks for
 * confirmation in a dialog; logout itself broadcasts "finish", clears the HTTP session and returns
 * to the login screen.
 */
package com.talvetor.palmHospital.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.update.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.ToolsUtil;
import com.talvetor.palm.wuhantongji.login.LoginActiviy;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.tasks.LoadStatusTask;
import com.talvetor.palmHospital.updateVersion.CallbackRegistrar;
import com.talvetor.palmHospital.updateVersion.DownloadCallback;
import com.talvetor.palmHospital.updateVersion.NewVersionDownloadService;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.api.HttpService;

import roboguice.inject.InjectView;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.tv_account_num)
    private TextView accountView;
    @Inject
    private HttpService client;
    @InjectView(R.id.tv_version)
    private TextView versionView;
    @InjectView(R.id.rl_check_new)
    private RelativeLayout checkUpdateLayout;
    @InjectView(R.id.btn_logout)
    private Button logoutButton;
    @InjectView(R.id.rl_feedback)
    private RelativeLayout feedbackLayout;
    /**
     * Looked up by hand in initViews, unlike the injected views.
     */
    private RelativeLayout expertConfigLayout;

    /**
     * Set in onCreate before initViews, which reads the stored account from it.
     */
    private SharedPreferences preferences;
    /**
     * Kept from startDownload; the same intent is both started and bound.
     */
    Intent downloadIntent;
    CallbackRegistrar updateService;

    public static Intent newIntent(Context ctx) {
        return new Intent(ctx, SettingActivity.class);
    }

    @Inject
    private Application mApplication;
    @Inject
    ApiService mStub;

    ProgressBar progressBar;
    AlertDialog progressDialog;
    boolean forceUpdate = false;

    /**
     * Built during construction with this screen; startDownload binds with it.
     */
    ServiceConnection serviceConnection = new UpdateServiceConnection(this);

    boolean needUnbind = true;

    DownloadCallback downloadCallback = new UpdateProgressListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        preferences = ToolsUtil.getToolsPreferences(this);
        initViews();
        initActionBar();
    }

    private void initViews() {

        expertConfigLayout = (RelativeLayout) findViewById(R.id.rl_set_expert_config);

        // Empty when no account is stored under that key.
        accountView.setText(preferences.getString("account_login_ok", ""));

        // If the package lookup fails, the trace is printed and the version label keeps its layout
        // text.
        try {
            versionView.setText("康华医护版  " + getAppVersionName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        checkUpdateLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        expertConfigLayout.setOnClickListener(this);
    }

    private void initActionBar() {
        ActionBarHelper.setupActionBar(
                this,
                getSupportActionBar(),
                getResources().getDrawable(
                        R.drawable.p_actionbar_back_selector), getString(R.string.setting),
                null, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_check_new:
                new VersionCheckTask(this, this).execute();
                break;
            case R.id.rl_set_expert_config:
                new LoadStatusTask(this, new ConsultSettingCallback(this)).execute();
                break;
            case R.id.rl_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.btn_logout:
                // A new confirmation dialog is built on each tap; the cancel button uses
                // DismissDialogListener.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.information));
                builder.setMessage("是否确定退出?");
                builder.setPositiveButton("确定", new LogoutClickListener(this));
                builder.setNegativeButton(R.string.btn_cancel, new DismissDialogListener(this));
                builder.create().show();
                break;

            case R.id.actionbar_home_btn:
                finish();
                break;
        }

    }

    /**
     * Order matters. It broadcasts "finish" so open screens such as ActivityMe close, clears the
     * session, then shows login and closes this screen.
     */
    final void logout() {

        Intent intent = new Intent();
        intent.setAction("finish");
        sendBroadcast(intent);

        client.clearSession();

        startActivity(LoginActiviy.createIntent(this));

        finish();

    }

    private String getAppVersionName() throws PackageManager.NameNotFoundException {
        return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    }

    void startDownload(Activity activity, String downloadLink) {
        // The dialog comes first, so progressBar and progressDialog are set before the service is
        // started.
        showDownloadProgress(activity);

        downloadIntent = NewVersionDownloadService.createIntent(activity, downloadLink);
        // Started as well as bound, so the service keeps running after an unbind; BIND_AUTO_CREATE
        // creates it if it is not already running.
        startService(downloadIntent);
        bindService(downloadIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void showDownloadProgress(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("更新中");
        View view = View.inflate(context, R.layout.horizontal_progress_layout, null);
        progressBar = (ProgressBar) view.findViewById(R.id.horizontal_paged_loading);
        builder.setView(view);
        // Back and outside taps don't close it; its 取消 button, with ExitConfirmListener, is the
        // user's way out.
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new ExitConfirmListener(this));
        progressDialog = builder.create();
        progressDialog.show();
    }

}
