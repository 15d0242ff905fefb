/*
 * Dialog button handler that closes the dialog and starts a new VersionCheckTask. That task
 * fetches version info and, if there is a download link, begins the download.
 */
package com.talvetor.common.update;

import android.content.DialogInterface;

class RetryDownloadListener implements DialogInterface.OnClickListener {
	final UpdateTask task;

	RetryDownloadListener(UpdateTask task) {
		this.task=task;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		new VersionCheckTask(task, task.getActivity()).execute();
	}
}
