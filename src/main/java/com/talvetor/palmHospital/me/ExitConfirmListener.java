package com.talvetor.palmHospital.me;

import android.content.DialogInterface;

import com.talvetor.palm.wuhantongjiyihu.application.PalmHospitalApplication;

class ExitConfirmListener implements DialogInterface.OnClickListener {

	final SettingActivity activity;

	ExitConfirmListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// needUnbind is cleared before unbinding, so a later status 0 in UpdateProgressListener
		// does not unbind again.
		if (activity.needUnbind && activity.serviceConnection != null) {
			activity.needUnbind = false;
			activity.unbindService(activity.serviceConnection);
		}

		if (activity.downloadIntent != null) {
			activity.stopService(activity.downloadIntent);
		}
		// The application is terminated only when forceUpdate is set, which VersionCheckTask does for
		// a forced update.
		if (activity.forceUpdate) {
			PalmHospitalApplication.getInstance().onTerminate();
		}
	}
}
