/*
 * Shows sign records on a month calendar and asks for records in a date range. onCreate starts
 * SignRecordTask with AttendanceRangeCallback and no progress dialog. Each onStart sets up the
 * action bar, sends LoadSignListTask the current startDate, endDate and pageNo, and binds
 * signLists and the month title to the CalendarView. PreviousMonthClickListener and
 * NextMonthClickListener are built with this activity. changeMonth rewrites startDate and endDate
 * from a shown date and a direction, then loads again, with the static currentYear and
 * currentMonth capping a next-month range at today.
 */
package com.talvetor.palmHospital.attendance;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.talvetor.common.update.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.myview.CalendarView;
import com.talvetor.palmHospital.tasks.LoadSignListTask;
import com.talvetor.palmHospital.tasks.SignRecordTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.SignList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import roboguice.inject.InjectView;

public class AttendanceRecordCalendarActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.calendarLeft)
    private ImageButton prevButton; // 上一个月

    @InjectView(R.id.calendarCenter)
    TextView titleText; // 显示月份

    @InjectView(R.id.calendarRight)
    private ImageButton nextButton; // 下一个月

    @InjectView(R.id.calendar)
    CalendarView calendarView;

    @InjectView(R.id.tv_total_qiandao)
    TextView totalSignText;

    List<Date> dates;
    private String startDate;
    private String endDate;

    @Inject
    Application mApplication;

    @Inject
    ApiService mStub;

    private ProgressDialog progressDialog;

    ArrayList<SignList> signLists = new ArrayList<SignList>();
    private int pageNo = 0;
    /**
     * Set afresh for each new screen, so a process alive across a month boundary gets the new
     * month. The month is 1-based.
     */
    private static int currentMonth;
    private static int currentYear;

    {

        // This instance initializer runs for every new activity object, before onCreate.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentYear = calendar.get(Calendar.YEAR);

    }

    public static Intent createIntent(Context context) {

        Intent intent = new Intent(context, AttendanceRecordCalendarActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_attendance_record_calendar);
        new SignRecordTask(this, new AttendanceRangeCallback(this))
                .setShowProgress(false).execute();

    }

    @Override
    protected void onStart() {
        super.onStart();
        setupActionBar();
        loadSigns();
        bindCalendar();

    }

    /**
     * Sends whatever startDate and endDate hold at the time; both start null, and changeMonth is
     * the method that sets them.
     */
    private void loadSigns() {
        showProgress(this);
        new LoadSignListTask(this, startDate, endDate, pageNo,
                new SignListCallback(this)).execute();
    }

    private void bindCalendar() {

        calendarView.setQianDaoList(signLists);
        String monthYear = calendarView.getYearAndmonth();
        // The value must hold the year and month separated by a hyphen; with no hyphen, split[1]
        // throws ArrayIndexOutOfBoundsException.
        String[] split = monthYear.split("-");
        String months = split[0] + "年" + split[1] + "月";
        titleText.setText(months);

        // New listeners are attached on every onStart, replacing the ones set before.
        prevButton.setOnClickListener(new PreviousMonthClickListener(this));
        nextButton.setOnClickListener(new NextMonthClickListener(this));

        calendarView.setOnItemClickListener(new CalendarDayClickListener(this));

    }

    // 点击上一个月, 下一个月
    protected void changeMonth(Date shownDate, String direction) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(shownDate);

        if ("left".equals(direction)) {
            // Calendar is lenient by default, so day 0 rolls back to the last day of the previous
            // month, and day 1 then gives that month's start. Example: a date in month 3 gives a
            // start of day 1 and an end of day 28 or 29 of month 2.
            cal.set(Calendar.DAY_OF_MONTH, 0);
            Date endDateWithLeft = cal.getTime();
            endDate = sdf.format(endDateWithLeft);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            Date startDateWithLeft = cal.getTime();
            startDate = sdf.format(startDateWithLeft);
        } else {

            int shownYear = cal.get(Calendar.YEAR);
            int shownMonth = cal.get(Calendar.MONTH) + 1;

            // The start is day 1 of the month after the shown one.
            cal.add(Calendar.MONTH, 1);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            Date startDateWithRight = cal.getTime();
            startDate = sdf.format(startDateWithRight);

            // Months are compared as year*12+month so the test still works across a year change.
            // Example: with current month 1 of year Y, a shown month 12 of year Y-1 gives 12Y on
            // both sides, so the range ends today.
            if (shownYear * 12 + shownMonth == currentYear * 12 + AttendanceRecordCalendarActivity.currentMonth - 1) {

                Date endDateWithRight = new Date();
                endDate = sdf.format(endDateWithRight);
            } else {
                // Otherwise a second month step and day 0 give the last day of the month after the
                // shown one. Example: a shown month 2 starts day 1 of month 3 and ends on the last
                // day of month 3.
                cal.add(Calendar.MONTH, 1);
                cal.set(Calendar.DAY_OF_MONTH, 0);
                Date endDateWithRight = cal.getTime();
                endDate = sdf.format(endDateWithRight);
            }
        }

        loadSigns();
    }

    private void setupActionBar() {

        ActionBarHelper.setupActionBar(this, getSupportActionBar(),
                getResources().getDrawable(R.drawable.p_actionbar_back_selector),
                getString(R.string.attendance_record_str), "",
                null);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.actionbar_home_btn:
                finish();
                break;

            case R.id.actionbar_next_step:
                Toast.makeText(this, "next", Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }

    }

    private void showProgress(Context mContext) {
        // Created on first use with the given context and shown again afterwards. The layout is
        // set after show so the dialog's own layout does not replace it.
        if (progressDialog == null)
            progressDialog = new ProgressDialog(mContext);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_layout);
    }

    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
