/*
 * Receives download callbacks for the login activity. Status 0 unbinds once, closes the progress
 * dialog and finishes the activity; progress updates set the bar.
 */
package com.talvetor.palm.wuhantongji.login;

import com.talvetor.palmHospital.updateVersion.DownloadCallbackStub;

class UpdateProgressListener extends DownloadCallbackStub {
    final LoginActiviy activity;

    UpdateProgressListener(LoginActiviy activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStatus(int status) {
        if (status == 0) {
            if (activity.bound && activity.serviceConnection != null) {
                activity.bound = false;
                activity.unbindService(activity.serviceConnection);
            }
            activity.progressDialog.dismiss();
            activity.finish();
        }
    }

    @Override
    public void onProgress(int pos , long current , long total) {
        // The float cast avoids integer division: 512 of 2048 gives 0.25 × 100 = 25.
        activity.progressBar.setProgress((int) (((float)current / total) * 100));
    }
}
