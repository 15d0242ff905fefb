/*
 * Links an UpdateTask to the download service. On connect it wraps the binder as the task's
 * downloadService and registers the task's updateListener for progress and status callbacks. On
 * disconnect it drops that reference.
 */
package com.talvetor.common.update;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.talvetor.palmHospital.updateVersion.DownloadServiceStub;

class UpdateServiceConnection implements ServiceConnection {
	final UpdateTask task;
	UpdateServiceConnection(UpdateTask task) {
		this.task=task;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		task.downloadService = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		task.downloadService = DownloadServiceStub.asInterface(binder);
		try {
			// A RemoteException here is only printed, and the task then gets no download
			// callbacks.
			task. downloadService.register(task.updateListener);
		} catch (RemoteException e1) {
			e1.printStackTrace();
		}
	}
}
