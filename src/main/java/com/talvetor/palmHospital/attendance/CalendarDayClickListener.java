/*
 * Routes a tap on a calendar day to the screen that fits that day's record. With no record, the
 * one-day view opens. Otherwise the record's holiday flag, audit code and status code choose among
 * the appeal result, appeal waiting, one-day record and leave detail screens.
 */
package com.talvetor.palmHospital.attendance;

import com.talvetor.palmHospital.myview.CalendarClickListener;
import com.talvetor.server.entity.SignList;

import java.text.SimpleDateFormat;
import java.util.Date;

class CalendarDayClickListener implements CalendarClickListener {
    final AttendanceRecordCalendarActivity activity;

    CalendarDayClickListener(AttendanceRecordCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(SignList sign, Date date) {
        if (sign == null) {
            // With no record, the tapped date itself is formatted as yyyy-MM-dd and passed to the
            // one-day screen.
            activity.startActivity(AttendanceRecordOneDayActivity.createIntent(activity, new SimpleDateFormat("yyyy-MM-dd").format(date)));
        } else {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            // The day comes from the required time, or from the holiday date when the required
            // time is zero. The resulting string is passed as both start and end for leave detail.
            long signTime = sign.getRequiredTime() == 0 ? sign.getHolidayDate() : sign.getRequiredTime();
            String time = df.format(new Date(signTime));
            // Holiday records open nothing. The same goes for audit values outside 0 to 2 and for
            // audit-0 statuses not listed below, such as 6.
            if (!sign.isHoliday()) {
                // Audit 1 or 2 opens the appeal result. Under audit 0, statuses 1, 2, -1 and 10
                // open the one-day record, 3, 4, 5 and 0 open the waiting appeal view, and 7 opens
                // leave detail.
                switch (sign.getAudit()) {
                    case 2:
                    case 1:
                        activity.startActivity(AppealAuditResultActivity.newIntent(activity, sign, "AttendanceAppealResult"));
                        break;
                    case 0:
                        switch (sign.getStatus()) {
                            case 1:
                            case 2:
                            case -1:
                            case 10:
                                activity.startActivity(AttendanceRecordOneDayActivity.createIntent(activity, time));//该某一天的签到
                                break;
                            case 3:
                            case 4:
                            case 5:
                            case 0:
                                activity.startActivity(AppealAuditResultActivity.newIntent(activity, sign, "AttendanceAppealWait"));
                                break;
                            case 7:
                                activity.startActivity(LeaveDetailActivity.createIntent(activity, time, time));
                                break;
                        }
                        break;
                }
            }
        }
    }
}
