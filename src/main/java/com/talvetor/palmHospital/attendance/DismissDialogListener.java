/*
 * General dialog button handler for the attendance screen. It only dismisses its dialog and
 * changes nothing in the activity.
 */
package com.talvetor.palmHospital.attendance;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final AttendanceActivity activity;

    DismissDialogListener(AttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
