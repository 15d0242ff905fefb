/*
 * Reports the result of a key-focus request. On success it shows a short toast chosen by the flag
 * given at construction, and failures are ignored.
 */
package com.talvetor.palmHospital.patientconsult;

import android.widget.Toast;

import com.talvetor.common.update.ResultCallback;

class FocusResultCallback implements ResultCallback<Boolean> {
    private final int focusFlag;

    FocusResultCallback(ConsultDetailActivity activity, int focusFlag) {
        this.activity = activity;
        this.focusFlag = focusFlag;
    }

    final ConsultDetailActivity activity;
    @Override
    public void onSuccess(Boolean result) {
        // A flag of 0 shows the text for focus removed; any other value, such as 1, shows the text
        // for focus set.
        if (focusFlag == 0) {
            Toast.makeText(activity, "取消重点关注成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "重点关注成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Exception e) {
    }
}
