/*
 * Moves the attendance calendar forward one month. It asks the activity to change month from the
 * current calendar date and gives the view the activity's current sign list. It then advances the
 * view and sets the title from the year-month string that the view returns.
 */
package com.talvetor.palmHospital.attendance;

import android.view.View;

import java.util.Date;

class NextMonthClickListener implements View.OnClickListener {
    final AttendanceRecordCalendarActivity activity;

    NextMonthClickListener(AttendanceRecordCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 下个月
        Date date = activity.calendarView.getCalendarData();
        activity.changeMonth(date, "right");
        activity.calendarView.setQianDaoList(activity.signLists);
        // The returned string is split on dashes, with part 0 as the year and part 1 as the month.
        // changeMonth received the date read before the view advanced.
        String[] txt = activity.calendarView.showNextMonth().split("-");
        activity.titleText.setText(txt[0] + "年" + txt[1] + "月");
    }
}
