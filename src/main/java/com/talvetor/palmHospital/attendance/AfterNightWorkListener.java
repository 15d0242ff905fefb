package com.talvetor.palmHospital.attendance;

import android.content.DialogInterface;

/**
 * clickType must be set before submitClickType, because CheckResultCallback branches on it when the
 * check returns.
 */
class AfterNightWorkListener implements DialogInterface.OnClickListener {
    final AttendanceActivity activity;

    AfterNightWorkListener(AttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.clickType = "afterNightWork";
        activity.submitClickType(3);
    }
}
