/*
 * Shows an alert dialog with a date picker, a 24-hour time picker and an optional 上午/下午 radio
 * group, and keeps a text string of the chosen day and period for the caller. The constructor
 * records the initial date and its AM/PM half. showDialog inflates the layout, presets the period,
 * seeds both pickers through initPickers and parseDate, and renders the first title. Later date
 * and period changes go through onDateChanged and onCheckedChanged into updateDisplay, which
 * rewrites the title and resultText. DateTimeConfirmListener copies resultText into the caller's
 * view when 设置 is pressed, and time changes do not alter that text.
 */
package com.talvetor.palmHospital.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.talvetor.palm.wuhantongjiyihu.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimePickerDialog implements DatePicker.OnDateChangedListener,
        RadioGroup.OnCheckedChangeListener, TimePicker.OnTimeChangedListener {

    private DatePicker datePicker;
    private TimePicker timePicker;
    private RadioButton amButton, pmButton;
    private RadioGroup periodGroup;
    private TextView titleView;
    private AlertDialog dialog;
    private Activity activity;
    /**
     * Initial date rendered as yyyy年MM月dd日; initPickers parses it back into a Calendar.
     */
    private String formattedDate;
    private boolean showPeriod;
    /**
     * Either " 上午" or " 下午" with a leading space, or empty while the period group is hidden; it is
     * appended to the displayed date.
     */
    private String periodSuffix = "";
    /**
     * 0 means the date picker has not reported a change yet, and onCheckedChanged then falls back
     * to the initial date.
     */
    private int selectedYear = 0;
    private int selectedMonth;
    private int selectedDay;
    /**
     * Calendar.AM or Calendar.PM of the initial date, used to preselect a radio button.
     */
    private int initialPeriod;
    private Date date;
    /**
     * Last text built by updateDisplay; DateTimeConfirmListener reads it when the positive button
     * is pressed.
     */
    String resultText;

    public DateTimePickerDialog(Activity activity, Date initialDate,
            boolean showPeriod) {
        this.activity = activity;
        this.date = initialDate;
        // 指定格式化格式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        // initialDate must not be null, because both format and Calendar.setTime below dereference
        // it.
        this.formattedDate = formatter.format(initialDate);
        this.showPeriod = showPeriod;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(initialDate);
        this.initialPeriod = calendar.get(Calendar.AM_PM);
    }

    /**
     * 初始化传过来的时间
     * 
     * @param dateTimePicker
     * @param timePicker
     */
    public void initPickers(DatePicker dateTimePicker, TimePicker timePicker) {
        // The constructor always sets formattedDate, so the parse branch is the one normally
        // taken; the else branch applies only if it is null or empty.
        Calendar calendar = Calendar.getInstance();
        if (formattedDate != null && !"".equals(formattedDate)) {
            calendar = parseDate(formattedDate);
        } else {
            formattedDate = calendar.get(Calendar.YEAR) + "年"
                    + (calendar.get(Calendar.MONTH)) + "月"
                    + calendar.get(Calendar.DAY_OF_MONTH) + "日 ";
        }

        // 绑定监听器DateTimeWidget中的内容发生变化的时候
        dateTimePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), this);
        // The hour and minute here come from the current clock, because parseDate sets only year,
        // month and day on Calendar.getInstance().
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

    }

    /**
     * 弹出日期时间选择框方法
     * 
     * @param view 点击“设置”后显示所选日期的控件
     * @return 显示的对话框
     */
    public AlertDialog showDialog(final TextView view) {
        // Inflating with a null parent leaves the layout detached; the dialog builder attaches it
        // through setView.
        LinearLayout dateTimeLayout = (LinearLayout) activity
                .getLayoutInflater().inflate(R.layout.common_datetime, null);

        // 获取控件
        titleView = (TextView) dateTimeLayout.findViewById(R.id.title);
        datePicker = (DatePicker) dateTimeLayout
                .findViewById(R.id.datepicker);
        timePicker = (TimePicker) dateTimeLayout
                .findViewById(R.id.timepicker);
        periodGroup = (RadioGroup) dateTimeLayout
                .findViewById(R.id.rg_choose);
        amButton = (RadioButton) dateTimeLayout.findViewById(R.id.rb_am);
        pmButton = (RadioButton) dateTimeLayout.findViewById(R.id.rb_pm);

        // With showPeriod on, an AM initial date checks 上午 and anything else checks 下午.
        if (showPeriod) {
            periodGroup.setVisibility(View.VISIBLE);
            if (date != null && this.initialPeriod == Calendar.AM) {
                amButton.setChecked(true);
                periodSuffix = " 上午";
            } else {
                pmButton.setChecked(true);
                periodSuffix = " 下午";
            }
        } else {
            periodGroup.setVisibility(View.GONE);
        }
        // The listener is attached after the preselecting setChecked call, so that call does not
        // trigger onCheckedChanged.
        periodGroup.setOnCheckedChangeListener(this);

        // 创建日期监听事件,日期控制函数
        initPickers(datePicker, timePicker);

        // Shows HOUR_OF_DAY values 0 to 23 without an AM/PM toggle, which leaves the half-day
        // choice to the radio group.
        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener(this);

        // The title and resultText start from the initial date, the day the date picker shows,
        // until the picker reports a change.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        // With showPeriod off the suffix is still the empty default, so the title holds only the
        // date.
        updateDisplay(year, month, day, periodSuffix);

        // show() both builds and displays the dialog, and that same instance is kept in the field
        // and returned.
        dialog = new AlertDialog.Builder(activity)
                .setView(dateTimeLayout)
                .setPositiveButton("设置",
                        new DateTimeConfirmListener(this, view))
                .setNegativeButton("取消", new DateTimeCancelListener(this))
                .show();
        return dialog;

    }


    /**
     * 根据年月日和时段更新标题及结果文本
     */
    private void updateDisplay(int year, int month, int day, String suffix) {
        // month is zero-based, so month + 1 is the calendar month, and months and days below 10
        // get a leading 0. For example, month 4 and day 7 render as 05月07日, and month 10 with day
        // 15 render as 11月15日. Each branch gives the title and resultText the same string.
        if ((month + 1) <= 9) {
            if (day <= 9) {
                titleView.setText(year + "年0" + (month + 1) + "月0" + day + "日"
                        + suffix);

                resultText = year + "年0" + (month + 1) + "月0" + day + "日"
                        + suffix;
            } else {
                titleView.setText(year + "年0" + (month + 1) + "月" + day + "日"
                        + suffix);
                // 如果是10月以下的数字，在前面补0
                resultText = year + "年0" + (month + 1) + "月" + day + "日"
                        + suffix;
            }
        } else {
            if (day <= 9) {
                titleView.setText(year + "年" + (month + 1) + "月0" + day + "日"
                        + suffix);

                resultText = year + "年" + (month + 1) + "月0" + day + "日"
                        + suffix;
            } else {
                titleView.setText(year + "年" + (month + 1) + "月" + day + "日"
                        + suffix);
                resultText = year + "年" + (month + 1) + "月" + day + "日"
                        + suffix;
            }
        }
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // If neither button is checked, the previous suffix stays.
        if (amButton.isChecked()) {
            periodSuffix = " 上午";
        } else if (pmButton.isChecked()) {
            periodSuffix = " 下午";
        }
        // selectedYear stays 0 until the date picker reports a change, so picking a period first
        // falls back to the initial date, which the picker still shows.
        if (selectedYear == 0) {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            selectedYear = calendar.get(Calendar.YEAR);
            selectedMonth = calendar.get(Calendar.MONTH);
            selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        }

        updateDisplay(selectedYear, selectedMonth, selectedDay,
                periodSuffix);

    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        // Stored so a later period change rebuilds the text for this day instead of the initial
        // one.
        selectedYear = year;
        selectedMonth = monthOfYear;
        selectedDay = dayOfMonth;
        updateDisplay(selectedYear, selectedMonth, selectedDay,
                periodSuffix);
    }

    // 解析日期字符串为Calendar对象
    private Calendar parseDate(String inputDate) {
        // The input is expected as yyyy年MM月dd日, possibly with spaces. Cutting at 日 keeps
        // yyyy年MM月dd, the part before 年 is the year, and the parts either side of 月 are the month
        // and the day.
        Calendar calendar = Calendar.getInstance();
        inputDate = cutAround(inputDate, "日", "index", "front");
        String myYear = cutAround(inputDate, "年", "index", "front");
        inputDate = cutAround(inputDate, "年", "index", "back");
        String myMonth = cutAround(inputDate, "月", "index", "front");
        String myDay = cutAround(inputDate, "月", "index", "back");
        // The month is reduced by 1 because Calendar months start at 0. trim tolerates spaces
        // around each number, and a non-numeric part makes Integer.valueOf throw
        // NumberFormatException.
        calendar.set(Integer.valueOf(myYear.trim()),
                Integer.valueOf(myMonth.trim()) - 1, Integer.valueOf(myDay.trim()));
        return calendar;
    }

    /**
     * 截取指定字符串前后的字符串
     * 
     * @param source
     *            源字符串
     * @param token
     *            特定字符串
     * @param location
     *            特定字符串的位置：为index时取第一个，否则取最后一个
     * @param front_back
     *            截取前面还是后面的字符串
     * @return 所截取的字符串
     */
    public static String cutAround(String source, String token,
            String location, String front_back) {
        // Any location other than "index" (compared ignoring case) searches for the last match
        // instead of the first.
        int pos = -1;
        if (location.equalsIgnoreCase("index")) {
            pos = source.indexOf(token);
        } else {
            pos = source.lastIndexOf(token);
        }
        // "front" returns the text before the match. Anything else returns the text from one
        // character past the start of the match, which skips a one-character token such as 年. If
        // the token is absent, both directions return an empty string.
        if (front_back.equalsIgnoreCase("front")) {
            return (pos != -1 ? source.substring(0, pos) : "");
        } else {
            return (pos != -1 ? source.substring(pos + 1, source.length()) : "");
        }
    }

}
