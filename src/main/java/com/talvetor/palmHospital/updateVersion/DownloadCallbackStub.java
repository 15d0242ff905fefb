/*
 * Receiving side of DownloadCallback: subclasses implement onProgress and onStatus, and onTransact
 * decodes incoming parcels into those calls. asInterface turns a binder into a DownloadCallback:
 * in the same process it returns the local object, and otherwise a DownloadCallbackProxy.
 */
package com.talvetor.palmHospital.updateVersion;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DownloadCallbackStub extends Binder 
                   implements DownloadCallback {
    /**
     * These values are shared with DownloadCallbackProxy, and both sides must agree on them: a
     * different descriptor makes enforceInterface reject the call, and an unknown code falls
     * through to super.
     */
    static final String DESCRIPTOR = "com.talvetor.palmHospital.updateVersion.IDownloadCallback";
    static final int TRANSACTION_onProgress = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onStatus = (IBinder.FIRST_CALL_TRANSACTION + 1);

    public DownloadCallbackStub() {
        // attachInterface lets queryLocalInterface find this object, which is how asInterface
        // skips the proxy within one process.
        this.attachInterface(this, DESCRIPTOR);
    }
    
    public static com.talvetor.palmHospital.updateVersion.DownloadCallback asInterface (IBinder obj) {
        if(obj==null) {
            return null;
        }
        IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
        if((iface!=null)&&(iface instanceof com.talvetor.palmHospital.updateVersion.DownloadCallback)) 
                return (com.talvetor.palmHospital.updateVersion.DownloadCallback)iface;
            else 
                return new com.talvetor.palmHospital.updateVersion.DownloadCallbackProxy(obj);
    }
    @Override
    public IBinder asBinder() {
        return this;
    }
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case TRANSACTION_onProgress: {
                // Values are read in the proxy's write order; any other order would shift them.
                data.enforceInterface(DESCRIPTOR);
                onProgress(data.readInt(), data.readLong(), data.readLong());
                
                reply.writeNoException();
                return true;
            }
            
            case TRANSACTION_onStatus: {
                data.enforceInterface(DESCRIPTOR);
                onStatus(data.readInt());
                reply.writeNoException();
                return true;
            }
            
            // Answers the framework's query for the interface descriptor.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        
        }
        return super.onTransact(code, data, reply, flags);
    }

}
