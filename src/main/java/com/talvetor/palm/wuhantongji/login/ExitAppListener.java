/*
 * Negative button of the forced update prompt; instead of dismissing the dialog, it calls the
 * application's onTerminate.
 */
package com.talvetor.palm.wuhantongji.login;

import android.content.DialogInterface;

import com.talvetor.palm.wuhantongjiyihu.application.PalmHospitalApplication;

class ExitAppListener implements DialogInterface.OnClickListener {
    final VersionCheckTask task;

    ExitAppListener(VersionCheckTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog , int which) {
        PalmHospitalApplication.getInstance().onTerminate();
    }
}
