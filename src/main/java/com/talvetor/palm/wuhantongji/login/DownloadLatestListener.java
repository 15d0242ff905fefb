/*
 * Positive button of the forced update prompt, where forceUpdate is true. It closes the dialog and
 * starts the download, so cancelling that download later terminates the app.
 */
package com.talvetor.palm.wuhantongji.login;

import android.content.DialogInterface;

import com.talvetor.server.entity.VersionInfo;

class DownloadLatestListener implements DialogInterface.OnClickListener {
    final VersionCheckTask task;
    private final VersionInfo versionInfo;

    DownloadLatestListener(VersionCheckTask task , VersionInfo versionInfo) {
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
