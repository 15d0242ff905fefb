/*
 * Terminates the application from the mandatory-update dialog when the user chooses to exit
 * instead of downloading.
 */
package com.talvetor.palmHospital.home;

import android.content.DialogInterface;

import com.talvetor.palm.wuhantongjiyihu.application.PalmHospitalApplication;

class ExitAppListener implements DialogInterface.OnClickListener {
    final VersionCheckTask task;

    ExitAppListener(VersionCheckTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PalmHospitalApplication.getInstance().onTerminate();
    }
}
