/*
 * Receives callbacks from the download service on behalf of an UpdateTask. Progress moves the
 * task's horizontal progress bar, and status 0 closes the update and ends the application.
 */
package com.talvetor.common.update;

import com.talvetor.palm.wuhantongjiyihu.application.PalmHospitalApplication;
import com.talvetor.palmHospital.updateVersion.DownloadCallbackStub;

class UpdateDownloadListener extends DownloadCallbackStub {
	final UpdateTask task;

	UpdateDownloadListener(UpdateTask task) {
		this.task=task;
	}
	
	@Override
	public void onStatus(int status) {
		// Any other status is ignored. On 0 the connection is released (once, guarded by bound),
		// then the dialog is closed, then the app is terminated.
		if (status == 0) {
			if(task.bound&&task.serviceConnection!=null){
				task.bound=false;
				task.getActivity().unbindService(task.serviceConnection);
                }
				task.dialog.dismiss();
				PalmHospitalApplication.getInstance().onTerminate();
		}

	}

	@Override
	public void onProgress(int status, long progress, long maxprogress) {
		// Percentage from the byte counts: 512 of 2048 gives 0.25 * 100 = 25. The float cast
		// matters because long division would give 512 / 2048 = 0.
		task.progressBar.setProgress((int) ((float) progress / maxprogress * 100));
	}
}
