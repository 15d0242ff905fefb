/*
 * Replaces the calendar activity's sign list with the server's list, redraws the calendar, and
 * counts the qualifying records for the month summary text.
 */
package com.talvetor.palmHospital.attendance;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.server.entity.SignList;

import java.util.List;

class SignListCallback implements ResultCallback<List<SignList>> {
    final AttendanceRecordCalendarActivity activity;

    SignListCallback(AttendanceRecordCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<SignList> data) {
        activity.dismissProgress();
        // Clearing and refilling keeps the same list object, so every holder of activity.signLists
        // sees the new records.
        activity.signLists.clear();
        activity.signLists.addAll(data);
        activity.calendarView.setQianDaoList(activity.signLists);
        activity.calendarView.invalidate();

        // A record counts if its audit is 1 or 2 with an audit status of 0, -1, -2 or -3, or if
        // its audit is 0 with a status of 7 or 10. For example, audit 0 with status 1 is not
        // counted.
        int total = 0;
        for (SignList sign : activity.signLists) {
            if (sign.getAudit() == 1 || sign.getAudit() == 2) {
                if (sign.getAuditStatus() == 0 || sign.getAuditStatus() == -1 || sign.getAuditStatus() == -2
                        || sign.getAuditStatus() == -3) {
                    total++;
                }
            } else if (sign.getAudit() == 0 && (sign.getStatus() == 10 || sign.getStatus() == 7)) {
                total++;
            }
        }

        // Date.getMonth is zero-based, so 1 is added to get the month number shown in the label.
        activity.totalSignText.setText((activity.calendarView.getCalendarData().getMonth() + 1) + "月总共签到：" + total + "次");
    }

    @Override
    public void onFailure(Exception e) {
        activity.dismissProgress();
    }

}
