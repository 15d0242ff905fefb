/*
 * Handles the server's reply to an appeal submission. The progress dialog closes first, then the
 * integer result picks a toast. On success the sign record is completed and the user moves to the
 * audit-result screen in its waiting mode.
 */
package com.talvetor.palmHospital.attendance;

import android.widget.Toast;

import com.talvetor.common.update.ResultCallback;

class AppealSubmitCallback implements ResultCallback<Integer> {
    final AttendanceAppealActivity activity;

    AppealSubmitCallback(AttendanceAppealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Integer data) {
        activity.dismissProgress();
        // Codes 0 and 1 report a rejected submission and keep the appeal form open. Any other
        // value, including an unknown one, takes the success path.
        switch (data) {
            case 0:
                Toast.makeText(activity, "部分参数为空", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(activity, "申诉记录已经存在", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(activity, "申诉成功", Toast.LENGTH_SHORT).show();
                // If the required time is zero, the record handed to the result screen would have
                // no day, so it is filled from the appeal date first.
                if (activity.signList.getRequiredTime() == 0) {
                    activity.signList.setRequiredTime(activity.date.getTime());
                }
                activity.startActivity(AppealAuditResultActivity.newIntent(activity, activity.signList, "AttendanceAppealWait"));
                // Finishing takes the submitted form off the back stack, so going back from the
                // result screen does not return to it.
                activity.finish();
                break;
        }
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(activity, "申诉失败", Toast.LENGTH_SHORT).show();
        activity.dismissProgress();
    }
}
