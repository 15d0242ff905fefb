/*
 * Handles the confirm button of an update dialog: it closes the dialog, then asks the task's
 * fragment to start the update from the download link of the version info it was given.
 */
package com.talvetor.palmHospital.home;

import android.content.DialogInterface;

import com.talvetor.server.entity.VersionInfo;

class VersionUpdateClickListener implements DialogInterface.OnClickListener {

	private final VersionInfo versionInfo;
	final VersionCheckTask task;

	VersionUpdateClickListener(VersionCheckTask task, VersionInfo versionInfo) {
    		this.task = task;
		this.versionInfo = versionInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		task.fragment.startUpdate(task.fragment.getActivity(),
				versionInfo.getDownloadLink());
	}

}
