/*
 * Links the login activity to the download service. On connect it wraps the binder with
 * DownloadServiceStub.asInterface and registers the activity's updateListener; on disconnect it
 * drops the reference.
 */
package com.talvetor.palm.wuhantongji.login;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.talvetor.palmHospital.updateVersion.DownloadServiceStub;

class LoginServiceConnection implements ServiceConnection {
    final LoginActiviy activity;

    LoginServiceConnection(LoginActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.updateService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name , IBinder service) {
        activity.updateService = DownloadServiceStub.asInterface(service);
        try {
            activity.updateService.register(activity.updateListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
