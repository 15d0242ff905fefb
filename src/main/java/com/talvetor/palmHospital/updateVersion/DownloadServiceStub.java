/*
 * Service-side base for CallbackRegistrar, extended by DownloadServiceBinder. onTransact decodes
 * register and unregister requests into calls on the subclass. asInterface gives clients either
 * this object, when they are in the same process, or a DownloadServiceProxy.
 */
package com.talvetor.palmHospital.updateVersion;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DownloadServiceStub extends Binder 
        implements CallbackRegistrar {
    /**
     * Descriptor and codes must match DownloadServiceProxy; the codes start at
     * FIRST_CALL_TRANSACTION, the first value open to app calls.
     */
    static final String DESCRIPTOR = "com.talvetor.palmHospital.updateVersion.IDownloadService";
    static final int TRANSACTION_register = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_unregister = (IBinder.FIRST_CALL_TRANSACTION + 1);
    
    public DownloadServiceStub() {
        this.attachInterface(this, DESCRIPTOR);
    }
    
    /**
     * Returns null for a null binder; queryLocalInterface finds this object only in its own
     * process, and elsewhere the binder is wrapped in a proxy.
     */
    public static com.talvetor.palmHospital.updateVersion.CallbackRegistrar 
            asInterface(IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
        if ((iface!=null)&&(iface instanceof com.talvetor.palmHospital.updateVersion.CallbackRegistrar)) {
            return (com.talvetor.palmHospital.updateVersion.CallbackRegistrar)iface;
        }
        return new DownloadServiceProxy(obj);
    }
    public IBinder asBinder() {
        return this;
    }
    
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) 
            throws RemoteException {
        switch (code) {
            case TRANSACTION_register: {
                data.enforceInterface(DESCRIPTOR);
                // The callback arrives as a raw binder and is wrapped back into a
                // DownloadCallback, a proxy when the client is in another process, so the service
                // can call it later.
                this.register
                         (DownloadCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            
            case TRANSACTION_unregister: {
                data.enforceInterface(DESCRIPTOR);
                this.unregister(DownloadCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            
         }
            return super.onTransact(code, data, reply, flags);
     }


}
