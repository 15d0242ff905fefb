/*
 * Connects the home fragment to the update download service. On connect it wraps the binder as the
 * service interface, stores it on the fragment and registers the fragment's download callback. On
 * disconnect it clears the stored reference.
 */
package com.talvetor.palmHospital.home;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.talvetor.palmHospital.updateVersion.DownloadServiceStub;

class UpdateServiceConnection implements ServiceConnection {
    final HomeFragment fragment;

    UpdateServiceConnection(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        fragment.updateService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        fragment.updateService = DownloadServiceStub.asInterface(service);

        try {
            // Registration is what lets the service report status and progress. A RemoteException
            // here is only printed.
            fragment.updateService.register(this.fragment.updateCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
