/*
 * Receives the server's check before a punch and either asks the user to confirm or goes ahead at
 * once. Going ahead means setting needCheckin or needCheckout and calling onSignStateLoaded, or
 * calling submitLocationCheck for afterNightWork. The branch depends on activity.clickType as it
 * is when the reply arrives.
 */
package com.talvetor.palmHospital.attendance;

import android.app.AlertDialog;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.server.entity.CheckResult;

class CheckResultCallback implements ResultCallback<CheckResult> {
    final AttendanceActivity activity;

    CheckResultCallback(AttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CheckResult data) {
        // Only a time flag of exactly "1" defers the action to a confirm dialog that shows the
        // server's message. Any other value, including null, goes ahead immediately.
        if ("1".equals(data.getTimeFlag())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示").setMessage(data.getMessage());
            builder.setPositiveButton("确定", new CheckConfirmListener(this));
            builder.setNegativeButton("取消", new CheckCancelListener(this));
            builder.show();
        } else {
            if (activity.clickType.equals("goToWork")) {
                activity.needCheckin = true;
                activity.onSignStateLoaded();
            } else if (activity.clickType.equals("afterWork")) {
                activity.needCheckout = true;
                activity.onSignStateLoaded();
            } else if (activity.clickType.equals("afterNightWork")) {
                activity.submitLocationCheck();
            }
        }
    }

    @Override
    public void onFailure(Exception e) {

    }
}
