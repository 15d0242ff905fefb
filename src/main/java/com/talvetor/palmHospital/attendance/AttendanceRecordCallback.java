/*
 * Handles the one-day sign record result for AttendanceRecordOneDayActivity: on success it stores
 * the SignList on the activity, sets the appeal listener, shows the sign info and closes the
 * progress indicator, while a failure only closes the indicator.
 */
package com.talvetor.palmHospital.attendance;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.server.entity.SignList;

class AttendanceRecordCallback implements ResultCallback<SignList> {

    final AttendanceRecordOneDayActivity activity;

    AttendanceRecordCallback(AttendanceRecordOneDayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SignList result) {
        activity.signList = result;
        activity.setAppealClickListener();
        activity.showSignInfo();
        activity.dismissProgress();
    }

    @Override
    public void onFailure(Exception e) {
        activity.dismissProgress();
    }
}
