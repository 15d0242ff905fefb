/*
 * Binder the download service hands to clients; register and unregister go straight to the
 * service's RemoteCallbackList, which later receives the progress and status broadcasts.
 */
package com.talvetor.palmHospital.updateVersion;

class DownloadServiceBinder extends DownloadServiceStub {
    final NewVersionDownloadService service;
    
    DownloadServiceBinder(NewVersionDownloadService service) {
        this.service = service;
    }
    @Override
    public void unregister(DownloadCallback cb) {
        service.callbacks.unregister(cb);
    }
    @Override
    public void register(DownloadCallback cb) {
        service.callbacks.register(cb);
    }

}
