package com.talvetor.palmHospital.me;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.talvetor.palmHospital.updateVersion.DownloadServiceStub;

class UpdateServiceConnection implements ServiceConnection {

	final SettingActivity activity;

	UpdateServiceConnection(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.updateCallback = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The download callback is registered as soon as the binder arrives. On RemoteException it
		// is only logged, and updateCallback stays set without a registration.
		activity.updateCallback = DownloadServiceStub.asInterface(service);
		try {
			activity.updateCallback
					.register(activity.downloadCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
