/*
 * Dialog button handler used by VersionCheckTask that calls onTerminate directly on the
 * PalmHospitalApplication instance; the stored task reference is not used.
 */
package com.talvetor.palmHospital.me;

import android.content.DialogInterface;

import com.talvetor.palm.wuhantongjiyihu.application.PalmHospitalApplication;

class ExitAppClickListener implements DialogInterface.OnClickListener {

    final VersionCheckTask settingHolder;
    
    ExitAppClickListener(VersionCheckTask versionCheckTask) {
        this.settingHolder = versionCheckTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PalmHospitalApplication.getInstance().onTerminate();
    }

}
