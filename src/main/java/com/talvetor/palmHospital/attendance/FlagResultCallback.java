/*
 * Ends a flag-returning request from the attendance screen. Success and failure both close the
 * progress dialog, and success also shows the server's message as a long toast.
 */
package com.talvetor.palmHospital.attendance;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.util.ToastHelper;
import com.talvetor.server.entity.FlagEntity;

class FlagResultCallback implements ResultCallback<FlagEntity> {
    final AttendanceActivity activity;

    FlagResultCallback(AttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(FlagEntity data) {
        activity.dismissProgress();
        ToastHelper.showLongToastOnUi(activity, data.getMessage());
    }

    @Override
    public void onFailure(Exception e) {
        activity.dismissProgress();
    }
}
