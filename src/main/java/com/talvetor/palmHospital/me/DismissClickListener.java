/*
 * Dialog button handler used by VersionCheckTask that only dismisses the dialog; onClick never
 * reads the stored task reference.
 */
package com.talvetor.palmHospital.me;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final VersionCheckTask settingHolder;

    DismissClickListener(VersionCheckTask versionCheckTask) {
        this.settingHolder = versionCheckTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
