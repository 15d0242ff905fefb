/*
 * Button handler for the version-update dialog that dismisses the dialog and starts the download
 * of the versionInfo link through VersionCheckTask's activity; its onClick does the same as
 * UpdateConfirmClickListener.
 */
package com.talvetor.palmHospital.me;

import android.content.DialogInterface;

import com.talvetor.server.entity.VersionInfo;

class UpdateDialogClickListener implements DialogInterface.OnClickListener {

    final VersionCheckTask settingHolder;
    
    private final VersionInfo versionInfo;
    
    UpdateDialogClickListener(VersionCheckTask versionCheckTask, VersionInfo versionInfo) {
        this.settingHolder = versionCheckTask;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        settingHolder.activity.startDownload(settingHolder.activity,
                versionInfo.getDownloadLink());
    }

}
