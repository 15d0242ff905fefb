/*
 * Login screen that sends first launches to the guide and logged-in users to home; otherwise it
 * collects account and password and starts LoginTask. Text watchers copy field contents into
 * accountInput and passwordInput. The package-private fields let the helper listeners reach this
 * activity. Each onStart runs VersionCheckTask, whose dialogs may call startDownload.
 * startDownload shows a progress dialog and starts and binds NewVersionDownloadService, and
 * LoginServiceConnection then registers updateListener for progress.
 */
package com.talvetor.palm.wuhantongji.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.inject.Inject;
import com.talvetor.common.update.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.ToolsUtil;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.home.GuideActivity;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.tasks.LoginTask;
import com.talvetor.palmHospital.updateVersion.CallbackRegistrar;
import com.talvetor.palmHospital.updateVersion.DownloadCallback;
import com.talvetor.palmHospital.updateVersion.NewVersionDownloadService;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.api.HttpService;
import com.talvetor.server.config.CryptoUtil;

import roboguice.inject.InjectView;

public class LoginActiviy extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.numb)
    private EditText numberEdit;

    @InjectView(R.id.pwd)
    private EditText passwordEdit;

    @InjectView(R.id.login)
    private Button loginButton;

    @Inject
    private HttpService client;

    @InjectView(R.id.login_delNumb_iv)
    ImageView clearAccountIcon;

    @InjectView(R.id.login_delPwd_iv)
    ImageView clearPasswordIcon;

    /**
     * Trimmed field text written by the two text watchers. It is null until a field first changes,
     * which TextUtils.isEmpty treats as empty.
     */
    String accountInput;
    String passwordInput;
    /**
     * Loaded in onCreate; holds is_first_open, the bound account under "account" and the last
     * successful one under "account_login_ok".
     */
    SharedPreferences preferences;
    @Inject
    Application mApplication;
    /**
     * Read by VersionCheckTask to fetch the server's version info.
     */
    @Inject
    ApiService mStub;


    /**
     * Set when the download service connects and cleared when it disconnects.
     */
    CallbackRegistrar updateService;

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActiviy.class);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        preferences = ToolsUtil.getToolsPreferences(LoginActiviy.this);
        // The flag is written before the guide opens, so the guide is shown only on the first
        // launch.
        if (preferences.getBoolean("is_first_open" , true)) {
            preferences.edit().putBoolean("is_first_open" , false).commit();
            Intent intent=new Intent(LoginActiviy.this,GuideActivity.class);
            startActivity(intent);
            finish();
        }
        if (client.isLoggedIn()) {
            startActivity(HomeActivity.createIntent(getApplicationContext()));
            finish();
        }
        initViews();
        initTitleBar();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new task is created each time, so the version check repeats whenever the screen comes
        // back to the foreground.
        VersionCheckTask versionCheckTask = new VersionCheckTask(this , this);
        versionCheckTask.execute();
        savedAccount = preferences.getString("account" , "");
        if (!TextUtils.isEmpty(savedAccount)) {
            // setText fires AccountTextWatcher, which fills accountInput and hides the clear icon;
            // the selection puts the cursor after the text.
            numberEdit.setText(savedAccount);
            numberEdit.setSelection(savedAccount.length());
        }
    }

    private String savedAccount;

    private void initViews() {
        setContentView(R.layout.activity_login);
        // Listeners are bound after setContentView because the injected views belong to that
        // layout.
        bindListeners();
    }

    private void bindListeners() {
        loginButton.setOnClickListener(this);
        clearAccountIcon.setOnClickListener(this);
        clearPasswordIcon.setOnClickListener(this);
        numberEdit.addTextChangedListener(new AccountTextWatcher(this));
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
    }

    private void initTitleBar() {
        ActionBarHelper.setupActionBar(this , getSupportActionBar() , null ,
                getString(R.string.login) , null , null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_delNumb_iv:
                numberEdit.setText("");
                break;
            case R.id.login_delPwd_iv:
                passwordEdit.setText("");
                break;
            case R.id.login:

                // Checks run in order: empty account, empty password, then the saved-account rule.
                if (TextUtils.isEmpty(accountInput)) {
                    Toast.makeText(this , "工号不能为空" , Toast.LENGTH_SHORT)
                            .show();
                } else if (TextUtils.isEmpty(passwordInput)) {
                    Toast.makeText(this , "密码不能为空" , Toast.LENGTH_SHORT).show();
                } else {
                    savedAccount = preferences.getString("account" , "");
                    if (!TextUtils.isEmpty(savedAccount)) {
                        // Once an account is saved, only that account or one containing "GG" may
                        // log in. With "1001" saved, "1002" is refused while "GG1002" proceeds.
                        if (!savedAccount.equals(accountInput) && !accountInput.contains("GG")) {
                            Toast.makeText(this , "请登录您自己的帐号" , Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    // The password is passed to LoginTask encrypted, and LoginCallback handles the
                    // result.
                    LoginTask loginTask = new LoginTask(this , accountInput ,
                            CryptoUtil.encrypt(passwordInput) ,
                            new LoginCallback(this));
                    loginTask.setShowProgress(true).execute();
                }
                break;

            default:
                break;
        }
    }

    public String getVersionName() {
        // Stays "" when the package lookup fails.
        String version = "";
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName() ,
                    0);
            version = pi.versionName;
            version = extractVersionDigits(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Keeps digits and only the first dot so the result parses as a float: "1.2.3-beta" becomes
     * "1.23", and "v2" becomes "2".
     */
    private String extractVersionDigits(String version) {
        char[] nums = version.toCharArray();
        String result = "";
        boolean filteredDot = false;
        for (char ch : nums) {
            if (ch >= '0' && ch <= '9') {
                result += ch;
            } else if (ch == '.') {
                if (!filteredDot) {
                    filteredDot = true;
                    result += ch;
                }
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*
     * 开始下载新版本
     */
    void startDownload(Activity mContext , String url) {
        // The dialog is built first so progressBar exists before progress callbacks arrive.
        showProgressDialog(mContext);
        serviceIntent = NewVersionDownloadService.createIntent(mContext ,
                url);
        // Starting and then binding keeps the service running after an unbind, until
        // ExitDialogListener stops it.
        startService(serviceIntent);
        bindService(serviceIntent , serviceConnection , Context.BIND_AUTO_CREATE);
    }

    private void showProgressDialog(Context mContext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("更新中");
        View view = View.inflate(mContext , R.layout.horizontal_progress_layout ,
                null);
        progressBar = (ProgressBar) view
                .findViewById(R.id.horizontal_paged_loading);
        builder.setView(view);
        // Not cancelable, so it closes only through the cancel button (ExitDialogListener) or on
        // download status 0.
        builder.setCancelable(false);
        builder.setNegativeButton("取消" , new ExitDialogListener(this));
        progressDialog = builder.create();
        progressDialog.show();
    }

    ProgressBar progressBar;
    AlertDialog progressDialog;
    /**
     * Set by VersionCheckTask when the local version is below the server's lowest allowed version,
     * and read by ExitDialogListener.
     */
    boolean forceUpdate = false;
    ServiceConnection serviceConnection = new LoginServiceConnection(this);
    Intent serviceIntent;
    /**
     * Starts true and is set false by whichever listener unbinds first. Nothing sets it back, so
     * unbindService runs at most once per activity.
     */
    boolean bound = true;
    /**
     * Registered with the download service once connected; it drives the progress bar and closes
     * the dialog and screen on status 0.
     */
    DownloadCallback updateListener = new UpdateProgressListener(this);


}
