/*
 * Fetches the server's version info off the UI thread and, if it is newer, shows a non-cancelable
 * update prompt on the login screen. call() runs fetchVersionInfo through the activity's
 * ApiService. onSuccess passes the result to showUpdateDialog, which picks a forced or optional
 * prompt. It also sets activity.forceUpdate, which ExitDialogListener reads later. Failures only
 * reach the base class's onException.
 */
package com.talvetor.palm.wuhantongji.login;

import android.app.AlertDialog;
import android.content.Context;

import com.talvetor.common.util.ToolsUtil;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.server.entity.VersionInfo;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

class VersionCheckTask extends RoboAsyncTask {
    final LoginActiviy activity;

    protected VersionCheckTask(LoginActiviy activity , Context context) {
        super(context);
        this.activity = activity;
    }
    @Override
    protected void onSuccess(Object data) throws Exception {
        VersionInfo info = (VersionInfo) data;
        showUpdateDialog(info);
    }
    public VersionInfo fetchVersionInfo() throws OperationFailedException,
            JSONException {
        return activity.mStub.getVersion();
    }
    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetchVersionInfo();
    }
    protected void showUpdateDialog(final VersionInfo versionInfo) throws Exception {
        // Runs the base class's onSuccess with the info before any dialog is built.
        super.onSuccess(versionInfo);
        // Compares the version names part by part, so the server's "2.10" beats a local "2.9".
        // Nothing is shown unless the server version is greater.
        if (ToolsUtil.isNewerVersion(activity, versionInfo.getVersionName())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("提示");
            // The update is forced when the server's lowest allowed version exceeds the local one
            // parsed as a float. For example, lowest 2.0 against local "1.9.5", read as 1.95,
            // forces the upgrade.
            if (versionInfo.getLowestVersion() > Float.parseFloat(activity
                    .getVersionName())) {
                activity.forceUpdate = true;
                builder.setMessage("您当前的版本过低，请升级后重新登录");
                builder.setNegativeButton("退出" , new ExitAppListener(this));
                builder.setPositiveButton("下载最新版本" , new DownloadLatestListener(this , versionInfo));
            } else {
                activity.forceUpdate = false;
                builder.setMessage(activity.getString(R.string.version_no ,
                        versionInfo.getVersionName())
                        + "\n"
                        + activity.getString(R.string.update_content ,
                                versionInfo.getUpdateContent()));
                // Optional prompt: the user may cancel and keep logging in, or download.
                builder.setNegativeButton("取消" , new DismissListener(this));
                builder.setPositiveButton("下载" , new DownloadDialogListener(this , versionInfo));
            }
            // Not cancelable, so the user must pick one of the two buttons.
            builder.setCancelable(false);
            builder.create().show();
        }
    }
    @Override
    protected void onException(Exception e) {
        super.onException(e);
    }
}
