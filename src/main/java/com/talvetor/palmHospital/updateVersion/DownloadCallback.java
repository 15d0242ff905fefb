/*
 * Binder interface the download service calls with progress (percent, bytes read, total) and with
 * a final status.
 */
package com.talvetor.palmHospital.updateVersion;

import android.os.IInterface;
import android.os.RemoteException;

public interface DownloadCallback extends IInterface {
    public void onProgress(int percent, long current, long total)
            throws RemoteException;
    
    public void onStatus(int status) throws RemoteException;
    
}
