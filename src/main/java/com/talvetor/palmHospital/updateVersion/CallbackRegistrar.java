/*
 * Binder interface through which clients add or remove a DownloadCallback for download reports.
 */
package com.talvetor.palmHospital.updateVersion;

import android.os.IInterface;
import android.os.RemoteException;

public interface CallbackRegistrar extends IInterface {
    void register(DownloadCallback cb) throws RemoteException;
    void unregister(DownloadCallback cb) throws RemoteException;
  
}
