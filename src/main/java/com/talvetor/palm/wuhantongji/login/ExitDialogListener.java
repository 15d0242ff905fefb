/*
 * Cancel button of the download progress dialog.
 */
package com.talvetor.palm.wuhantongji.login;

import android.content.DialogInterface;

import com.talvetor.palm.wuhantongjiyihu.application.PalmHospitalApplication;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final LoginActiviy activity;

    ExitDialogListener(LoginActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog , int which) {
        dialog.dismiss();
        // The bound flag, shared with UpdateProgressListener, makes unbindService run at most
        // once. stopService is still needed because the download service was started as well as
        // bound.
        if (activity.bound && activity.serviceConnection != null) {
            activity.bound = false;
            activity.unbindService(activity.serviceConnection);
        }
        if (activity.serviceIntent != null) {
            activity.stopService(activity.serviceIntent);
        }
        // After a forced update prompt, cancelling the download ends the app instead of returning
        // to login.
        if (activity.forceUpdate) {
            PalmHospitalApplication.getInstance().onTerminate();
        }
    }
}
