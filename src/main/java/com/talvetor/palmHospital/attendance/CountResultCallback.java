package com.talvetor.palmHospital.attendance;

import com.talvetor.common.update.ResultCallback;

/**
 * Stores the returned count as holidayType. A null count throws when unboxed.
 */
class CountResultCallback implements ResultCallback<Integer> {
    final AttendanceActivity activity;

    CountResultCallback(AttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Integer count) {
        activity.dismissProgress();
        activity.holidayType = count;
    }

    @Override
    public void onFailure(Exception e) {
        activity.dismissProgress();
    }
}
