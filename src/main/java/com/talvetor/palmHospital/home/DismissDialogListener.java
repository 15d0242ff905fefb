/*
 * Only dismisses the optional-update dialog when the user declines, and the app keeps running.
 */
package com.talvetor.palmHospital.home;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final VersionCheckTask task;

    DismissDialogListener(VersionCheckTask task) {
        this.task = task;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
	}

}
