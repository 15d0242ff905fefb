/*
 * Callback for the holiday type request. Both outcomes close the activity's progress, but only
 * success writes the result into the activity's holidayType field, so a failure keeps the earlier
 * value.
 */
package com.talvetor.palmHospital.attendance;

import com.talvetor.common.update.ResultCallback;

/**
 * Stores the returned flag as holidayType. A null flag throws when unboxed.
 */
class HolidayTypeCallback implements ResultCallback<Integer> {
    final AttendanceActivity activity;

    HolidayTypeCallback(AttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Integer holidayType) {
        // Dismissing first means the progress closes even if the assignment below throws.
        activity.dismissProgress();
        activity.holidayType = holidayType;
    }

    @Override
    public void onFailure(Exception e) {
        activity.dismissProgress();
    }
}
