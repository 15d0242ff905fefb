/*
 * Reports download progress from the update service back to the home fragment. Progress moves the
 * dialog's bar, and a status of 0 unbinds from the service once and closes the progress dialog.
 */
package com.talvetor.palmHospital.home;

import com.talvetor.palmHospital.updateVersion.DownloadCallbackStub;

class DownloadProgressCallback extends DownloadCallbackStub {
    final HomeFragment fragment;

    DownloadProgressCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStatus(int status) {
        if (status == 0) {
            if ((fragment.firstBind) && (fragment.serviceConnection != null)) {
                fragment.firstBind = false;
                fragment.getActivity().unbindService(fragment.serviceConnection);
            }
            fragment.progressDialog.dismiss();

        }
    }

    @Override
    public void onProgress(int progress, long currentSize, long totalSize) {
       // For example, 512 of 2048 bytes gives 0.25 × 100, so the bar shows 25. progressBar must
       // already exist, and startUpdate makes sure of this by showing the dialog before it starts
       // the service.
       fragment. progressBar.setProgress((int) ((float) currentSize / totalSize * 100));
    }
}
