/*
 * Client-side CallbackRegistrar that sends register and unregister calls across a binder to
 * DownloadServiceStub.
 */
package com.talvetor.palmHospital.updateVersion;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class DownloadServiceProxy  implements CallbackRegistrar {
    private IBinder remote;
    DownloadServiceProxy(IBinder remote) {
        this.remote = remote;
    }
    
    @Override
    public IBinder asBinder() {
        return remote;
    }
    @Override
    public void register (DownloadCallback cb) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DownloadServiceStub.DESCRIPTOR);
            // Only the callback's binder crosses; the service rebuilds a DownloadCallback from it.
            // A null callback is sent as a null binder.
            _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
            // Flags 0 make the call wait for the reply, and readException rethrows whatever the
            // service reported.
            remote.transact(DownloadServiceStub.TRANSACTION_register, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
 
    @Override
    public void unregister(DownloadCallback cb) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DownloadServiceStub.DESCRIPTOR);
            _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
            remote.transact(DownloadServiceStub.TRANSACTION_unregister, _data, _reply, 0);
            _reply.readException();
        }finally {
            _reply.recycle();
            _data.recycle();
        }
    }

}
