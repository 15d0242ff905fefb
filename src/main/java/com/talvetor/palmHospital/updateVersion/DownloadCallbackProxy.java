/*
 * Client-side DownloadCallback that packs each call into a Parcel and sends it to a remote binder,
 * where DownloadCallbackStub.onTransact unpacks it in the same order.
 */
package com.talvetor.palmHospital.updateVersion;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class DownloadCallbackProxy implements DownloadCallback {
    private IBinder remote;
    
    DownloadCallbackProxy (IBinder remote) {
        this.remote = remote;
    }
    
    @Override
    public IBinder asBinder() {
        return remote;
    }
    
    @Override
    public void onProgress (int percent, long current, long total) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            // The token and the write order (int, long, long) must match what DownloadCallbackStub
            // reads. Flags 0 make transact wait for the reply, and readException rethrows any
            // exception the other side reported.
            _data.writeInterfaceToken(DownloadCallbackStub.DESCRIPTOR);
            _data.writeInt(percent);
            _data.writeLong(current);
            _data.writeLong(total);
            remote.transact(DownloadCallbackStub.TRANSACTION_onProgress, _data, _reply, 0);
            _reply.readException();
        } finally {
            // Both parcels go back to the pool in finally, even when transact throws.
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onStatus (int status) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        
        try {
            _data.writeInterfaceToken(DownloadCallbackStub.DESCRIPTOR);
            _data.writeInt(status);
            remote.transact(DownloadCallbackStub.TRANSACTION_onStatus, _data, _reply, 0);
            _reply.readException();
        }finally {
            _reply.recycle();
            _data.recycle();
        }
        
    }

}
