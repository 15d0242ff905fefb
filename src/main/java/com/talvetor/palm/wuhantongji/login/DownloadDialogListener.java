/*
 * Positive button of the optional update prompt. It closes the dialog, then has the login activity
 * show its progress dialog and start the download service with the server's download link.
 */
package com.talvetor.palm.wuhantongji.login;

import android.content.DialogInterface;

import com.talvetor.server.entity.VersionInfo;

class DownloadDialogListener implements DialogInterface.OnClickListener {
    final VersionCheckTask task;
    private final VersionInfo versionInfo;

    DownloadDialogListener(VersionCheckTask task , VersionInfo versionInfo) {
        this.task = task;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onClick(DialogInterface dialog , int which) {
        dialog.dismiss();
        task.activity.startDownload(task.activity ,
                versionInfo.getDownloadLink());
    }
}
