/*
 * Checks for a newer app version from SettingActivity. call() fetches VersionInfo through the
 * activity's mStub in the background, and onSuccess passes it to showUpdateDialog. When the server
 * version is newer, a non-cancelable dialog offers either a forced update (exit or download) or an
 * optional one (cancel or download). The choice is recorded in activity.forceUpdate for later
 * handlers.
 */
package com.talvetor.palmHospital.me;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.talvetor.common.util.ToolsUtil;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.server.entity.VersionInfo;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

class VersionCheckTask extends RoboAsyncTask {

    final SettingActivity activity;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        // Runs off the UI thread. An OperationFailedException or JSONException from the stub goes
        // to the task's failure path, so no dialog is shown.
        return fetchVersion();
    }

    @Override
    protected void onSuccess(Object o) throws Exception {
        VersionInfo versionInfo = (VersionInfo) o;
        showUpdateDialog(versionInfo);
    }

    protected VersionCheckTask(SettingActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public VersionInfo fetchVersion() throws OperationFailedException,
            JSONException {
        return activity.mStub.getVersion();

    }

    protected void showUpdateDialog(VersionInfo versionInfo) throws Exception {
        // The base onSuccess is called here with the fetched info before any dialog is built.
        super.onSuccess(versionInfo);

        // The version names are compared part by part. The lowest version is a number, compared
        // with the local name that keeps only its first dot: "2.3.1" compares as 2.31.
        if (ToolsUtil.isNewerVersion(activity, versionInfo.getVersionName())) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity).setTitle("提示");
            // Below the lowest supported version the update is forced. forceUpdate marks this for
            // ExitConfirmListener, and the only choices are exit or download.
            if (versionInfo.getLowestVersion() > Float.parseFloat(getLocalVersion())) {
                // forceUpdate is set in both branches, so a value left over from an earlier check
                // never carries over. Example: lowest 2.5 against local "2.3.1" (2.31) forces the
                // update.
                activity.forceUpdate = true;
                alertBuilder.setMessage("您当前的版本过低，请升级后重新登录");
                alertBuilder.setNegativeButton("退出", new ExitAppClickListener(this));
                alertBuilder.setPositiveButton("下载最新版本", new UpdateConfirmClickListener(this, versionInfo));
            } else {
                activity.forceUpdate = false;
                alertBuilder.setMessage(
                        activity.getString(R.string.version_no, versionInfo.getVersionName())
                                + "\n"
                                + activity.getString(R.string.update_content, versionInfo.getUpdateContent()));
                alertBuilder.setNegativeButton("取消", new DismissClickListener(this));
                alertBuilder.setPositiveButton("下载", new UpdateDialogClickListener(this, versionInfo));
            }
            // Not cancelable, so the back key can't close the dialog and one of the two buttons
            // must be chosen.
            alertBuilder.setCancelable(false);
            alertBuilder.create().show();
        }
    }

    public String getLocalVersion() {
        // Starts as "" and is returned unchanged if the package lookup fails.
        String curVersionName = "";
        try {
            PackageInfo pInfo = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0);
            String versionFull = pInfo.versionName;
            curVersionName = extractVersionNumber(versionFull);
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        return curVersionName;
    }

    // keeps the digits and only the first dot
    private String extractVersionNumber(String origin) {
        // Example: "3.10.2 build 7" keeps 3, the first dot, then 1, 0, 2 and 7, giving "3.1027".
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
