/*
 * Cancel-button handler for the update progress dialog. It unbinds from and stops the download
 * service, then terminates the application.
 */
package com.talvetor.common.update;

import android.content.DialogInterface;

import com.talvetor.palm.wuhantongjiyihu.application.PalmHospitalApplication;

class StopDownloadListener implements DialogInterface.OnClickListener {
	final UpdateTask task;

	StopDownloadListener(UpdateTask task) {
		this.task=task;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		// bound is cleared before unbinding, so the same check in UpdateDownloadListener skips a
		// second unbind.
		if(task.bound&&task.serviceConnection!=null){
			task.bound=false;
			task.getActivity().unbindService(task.serviceConnection);
        }
		// Unbinding comes first because a service still bound with BIND_AUTO_CREATE keeps running
		// after stopService.
		if(task.serviceIntent!=null){
			task.getActivity().stopService(task.serviceIntent);
        }
		PalmHospitalApplication.getInstance().onTerminate();
	}
}
