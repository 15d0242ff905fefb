/*
 * Checks for a newer app version. call runs getVersion on the fragment's injected ApiService on a
 * background thread, and onSuccess, back on the UI thread, shows a dialog if the server version is
 * newer. The dialog is mandatory, with exit or download, when the installed version is below the
 * server's lowest allowed one. Otherwise it is optional, with cancel or download. Each choice is
 * handled by a small listener class that holds this task.
 */
package com.talvetor.palmHospital.home;

import android.app.AlertDialog;
import android.content.Context;

import com.talvetor.common.util.ToolsUtil;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.server.entity.VersionInfo;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

class VersionCheckTask extends RoboAsyncTask {

    final HomeFragment fragment;

    protected VersionCheckTask(HomeFragment homeFragment, Context context) {
        super(context);
        fragment = homeFragment;
    }

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetchVersionInfo();
    }

    public VersionInfo fetchVersionInfo() throws OperationFailedException, JSONException {
        return fragment.mStub.getVersion();
    }

    @Override
    protected void onSuccess(Object info) throws Exception {
        showUpdateDialog((VersionInfo) info);
    }

    protected void showUpdateDialog(VersionInfo info) throws Exception {
        super.onSuccess(info);
        // 当有新版本的版本更新号大于当前版本
        if (ToolsUtil.isNewerVersion(fragment.getActivity(), info.getVersionName())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity()).setTitle("提示");

            // getAppVersion is reduced to digits and one dot before parsing. For example, a lowest
            // version of 1.5 against an installed "1.0" gives 1.5 > 1.0, so the update is forced.
            if (info.getLowestVersion() > Float.parseFloat(fragment.getAppVersion())) {
                // 如果当前版本比最低后台版本小则强制升级
            	fragment.forceUpdate = true;
                builder.setMessage("您当前的版本过低，请升级后重新登录");
				builder.setNegativeButton("退出", new ExitAppListener(this));
				
				builder.setPositiveButton("下载最新版本", new DownloadConfirmListener(this,info));

            } else {
            	fragment.forceUpdate = false;
                builder.setMessage(fragment.getString(R.string.version_no, info.getVersionName()) + "\n" +
                        fragment.getString(R.string.update_content, info.getUpdateContent()));

                builder.setNegativeButton("取消", new DismissDialogListener(this));

                builder.setPositiveButton("下载", new VersionUpdateClickListener(this, info));
            }

            // Not cancelable, so back or an outside tap cannot close it, and the user must pick
            // one of the two buttons.
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    @Override
    protected void onException(Exception e) {
        // Errors such as a failed request or bad JSON go only to the base handler, so no dialog
        // appears.
        super.onException(e);
    }
}
