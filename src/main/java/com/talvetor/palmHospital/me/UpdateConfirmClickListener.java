/*
 * Update-dialog button handler from VersionCheckTask: it closes the dialog, then asks the task's
 * activity to start downloading the link carried by the version info it was built with.
 */
package com.talvetor.palmHospital.me;

import android.content.DialogInterface;

import com.talvetor.server.entity.VersionInfo;

class UpdateConfirmClickListener implements DialogInterface.OnClickListener{

    final VersionCheckTask settingHolder;
    
    private final VersionInfo versionInfo;
    
    UpdateConfirmClickListener(VersionCheckTask settingHolder, VersionInfo versionInfo) {
        this.settingHolder = settingHolder;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // getDownloadLink is read at click time from the stored VersionInfo.
        settingHolder.activity.startDownload(settingHolder.activity,
                versionInfo.getDownloadLink());
    }

}
