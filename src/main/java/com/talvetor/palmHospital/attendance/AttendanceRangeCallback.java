/*
 * Stores the attendance start and end dates from the server in the calendar activity and passes
 * them to its calendar view.
 */
package com.talvetor.palmHospital.attendance;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.util.ToastHelper;

import java.util.Date;
import java.util.List;

class AttendanceRangeCallback implements ResultCallback<List<Date>> {
    final AttendanceRecordCalendarActivity activity;

    AttendanceRangeCallback(AttendanceRecordCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<Date> data) {
        // dates is assigned even when the reply is null or empty. Only a non-empty list reaches
        // the calendar view; otherwise a toast reports that the range is missing.
        activity.dates = data;
        if (data == null || data.size() == 0) {
            ToastHelper.showToastOnUi(activity, "后端没有返回考勤开始和结束日期数据");
        } else {
            activity.calendarView.setAttendanceStartAndEndTime(data);
        }
    }

    @Override
    public void onFailure(Exception e) {

    }
}
