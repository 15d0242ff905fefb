/*
 * Starts the update download when the user confirms the mandatory-update dialog. It passes the
 * download link from the VersionInfo captured when the dialog was built to the fragment's
 * startUpdate.
 */
package com.talvetor.palmHospital.home;

import android.content.DialogInterface;

import com.talvetor.server.entity.VersionInfo;

class DownloadConfirmListener implements DialogInterface.OnClickListener{
	
	final VersionCheckTask task;
    private final VersionInfo versionInfo;
    
    
    DownloadConfirmListener(VersionCheckTask task, VersionInfo versionInfo) {
    	this.task = task;
    	this.versionInfo = versionInfo;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		task.fragment.startUpdate(task.fragment.getActivity(), versionInfo.getDownloadLink());
	}

}
