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
		activity.updateService = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The download callback is registered as soon as the binder arrives. On RemoteException it
		// is only logged, and updateService stays set without a registration.
		activity.updateService = DownloadServiceStub.asInterface(service);
		try {
			activity.updateService
					.register(activity.downloadCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
