/*
 * Checks the record calendar by seeding records before each test and then reading CalendarView
 * geometrically. Days before "since", or after today, should ignore taps. cell() computes where a
 * day is drawn, marks() draws the view into a canvas that collects the colours of circles inside
 * that cell, and tap() sends a down and up at the cell's centre and returns the intent it started.
 * Month buttons reload the month, so each change waits for dialogs to settle before anything is
 * read.
 */
package com.talvetor.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.attendance.AppealAuditResultActivity;
import com.talvetor.palmHospital.attendance.AttendanceRecordCalendarActivity;
import com.talvetor.palmHospital.attendance.AttendanceRecordOneDayActivity;
import com.talvetor.palmHospital.attendance.LeaveDetailActivity;
import com.talvetor.palmHospital.myview.CalendarView;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/** The record calendar: its valid range, the month's marks and count, changing month, tapping a day. */
public class CalendarTest extends AttendanceSupport {

    // The calendar's mark colours (CalendarPainter).
    static final int NORMAL = 0xFF43A047;
    static final int HOLIDAY = 0xFF1E88E5;
    static final int ABNORMAL = 0xFFD32F2F;
    static final int SECONDARY = 0xFF8E24AA;
    static final int WARNING = 0xFFE65100;
    static final int DOT = 0xFFFFEB3B;

    /**
     * Per-test fields. last and next are anchored to the first of their month, so
     * withDayOfMonth(n) later picks day n of that month; minusMonths rolls back the year when
     * needed.
     */
    final LocalDate today = LocalDate.now();
    final LocalDate last = today.minusMonths(1).withDayOfMonth(1);
    final LocalDate next = today.plusMonths(1).withDayOfMonth(1);

    /** Last month: attendance from the 3rd; a normal day, an audited late day, a day under appeal, leave, a holiday. */
    @Before
    public void lastMonthsRecords() throws Exception {
        // Attendance counts from last month's 3rd, so the 2nd gets no marks and its tap opens
        // nothing.
        sign().getJSONObject("since").put("1001", last.withDayOfMonth(3).toString());
        // A complete day with status 10 gets the secondary mark besides the normal one.
        record(last.withDayOfMonth(5), "{status: 10, startWorkTime: '07:50:00', startWorkPlace: '1号楼', offWorkTime: '17:40:00', offWorkPlace: '1号楼'}");
        // A late day whose appeal has an audit result gets the warning mark and opens the appeal
        // result.
        record(last.withDayOfMonth(6), "{status: 1, startWorkTime: '08:20:00', startWorkPlace: '2号楼', audit: 1, auditStatus: -2, auditTime: '" + last.withDayOfMonth(9) + "'}");
        // Status 3 with no audit gets the dot and opens the appeal in its waiting state.
        record(last.withDayOfMonth(7), "{status: 3, startWorkTime: '07:58:00', startWorkPlace: '3号楼'}");
        // Leave spanning the 8th and 9th; the next line adds one day of leave next month to test
        // the range's far end.
        leave(last.withDayOfMonth(8), last.withDayOfMonth(9));
        leave(next.withDayOfMonth(3), next.withDayOfMonth(3));
        sign().getJSONArray("holidays").put(last.withDayOfMonth(12).toString());
        logIn("1001", "123456");
    }

    static void record(LocalDate day, String json) throws Exception {
        // The id grows with the list length, so records added here get distinct ids.
        mine("signs").put(new JSONObject(json).put("id", 100 + mine("signs").length()).put("date", day.toString()));
    }

    static void leave(LocalDate from, LocalDate to) throws Exception {
        // Every leave added is type 4, status 1, with its start date as its creation date.
        mine("vacations").put(new JSONObject().put("id", 200 + mine("vacations").length()).put("startDate", from.toString())
                .put("endDate", to.toString()).put("reason", "外出进修").put("type", 4).put("status", 1).put("createTime", from.toString()));
    }

    static Activity calendar() throws Exception {
        Activity calendar = open(AttendanceRecordCalendarActivity.createIntent(app()));
        waitUntil(AttendanceSupport::settled);
        return calendar;
    }

    static void month(Activity calendar, int id) throws Exception {
        calendar.findViewById(id).performClick();
        waitUntil(AttendanceSupport::settled);
    }

    static String title(LocalDate month) {
        // The month is not zero-padded, e.g. month 3 gives "3月".
        return month.getYear() + "年" + month.getMonthValue() + "月";
    }

    /** The day's cell: below a week-title row, six rows of seven days, Sunday first; a month starting on Sunday starts on the second row. */
    static float[] cell(CalendarView view, LocalDate day) {
        float density = view.getResources().getDisplayMetrics().density;
        // The week-title row is 34 dp high, and 6 dp at the bottom is left out before the six rows
        // share the height.
        float top = 34 * density;
        float width = view.getWidth() / 7f;
        float height = (view.getHeight() - top - 6 * density) / 6f;
        // getDayOfWeek runs Monday=1 to Sunday=7, so with Sunday as column 0 the 1st's value is
        // also its index. For a month starting on Wednesday (3), day 10 gets index 12, which is
        // column 5 (Friday) of row 1. A month starting on Sunday (7) puts day 1 at index 7, which
        // is row 1.
        int index = day.withDayOfMonth(1).getDayOfWeek().getValue() + day.getDayOfMonth() - 1;
        return new float[] {width * (index % 7), top + height * (index / 7), width, height};
    }

    /** Draws the calendar as the screen does; the colours of the marks drawn in the day's cell. */
    static Set<Integer> marks(CalendarView view, LocalDate day) {
        float[] cell = cell(view, day);
        Set<Integer> colours = new HashSet<>();
        // Only drawCircle is overridden, so only circle marks are collected; text and other
        // drawing pass through.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float x, float y, float radius, Paint paint) {
                // The bounds are half-open, so a circle on a shared edge counts for one cell only.
                if (x >= cell[0] && x < cell[0] + cell[2] && y >= cell[1] && y < cell[1] + cell[3]) {
                    colours.add(paint.getColor());
                }
            }
        });
        return colours;
    }

    /** Taps the day once the calendar has drawn its month; the screen the tap opened, or null. */
    static Intent tap(Activity calendar, LocalDate day) {
        CalendarView view = calendar.findViewById(R.id.calendar);
        // The colours are discarded: the call is made only so that the view has drawn before the
        // tap.
        marks(view, day);
        float[] cell = cell(view, day);
        float x = cell[0] + cell[2] / 2;
        float y = cell[1] + cell[3] / 2;
        // A down and an up at the same point, with zero times and meta state, make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Null when the tap started no screen.
        return shadowOf(calendar).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, String extra, String value, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(extra));
    }

    @Test
    public void takesTapsOnlyWithinTheValidRange() throws Exception {
        Activity calendar = calendar();
        // Moves to last month: the 2nd is before "since" and is ignored, while the 14th, which has
        // no record, still opens its day.
        month(calendar, R.id.calendarLeft);
        assertNull(tap(calendar, last.withDayOfMonth(2)));
        assertOpens(AttendanceRecordOneDayActivity.class, "SignTime", last.withDayOfMonth(14).toString(), tap(calendar, last.withDayOfMonth(14)));

        // Two clicks go back to this month and then to next month. The 4th there is after today
        // and opens nothing, but the leave on the 3rd opens its detail.
        month(calendar, R.id.calendarRight);
        month(calendar, R.id.calendarRight);
        assertNull(tap(calendar, next.withDayOfMonth(4)));
        assertOpens(LeaveDetailActivity.class, "startDate", next.withDayOfMonth(3).toString(), tap(calendar, next.withDayOfMonth(3)));
    }

    @Test
    public void drawsEachMonthsRecordsWithItsCount() throws Exception {
        Activity calendar = calendar();
        CalendarView view = calendar.findViewById(R.id.calendar);
        assertEquals(title(today), text(calendar, R.id.calendarCenter));
        assertEquals(today.getMonthValue() + "月总共签到：0次", text(calendar, R.id.tv_total_qiandao));

        month(calendar, R.id.calendarLeft);
        assertEquals(title(last), text(calendar, R.id.calendarCenter));
        assertEquals(last.getMonthValue() + "月总共签到：4次", text(calendar, R.id.tv_total_qiandao));
        // The day before "since" is drawn with no marks, and the plain 4th with only the normal
        // mark.
        assertEquals(Set.of(), marks(view, last.withDayOfMonth(2)));
        assertEquals(Set.of(NORMAL), marks(view, last.withDayOfMonth(4)));
        assertEquals(Set.of(NORMAL, SECONDARY), marks(view, last.withDayOfMonth(5)));
        assertEquals(Set.of(NORMAL, WARNING), marks(view, last.withDayOfMonth(6)));
        assertEquals(Set.of(NORMAL, DOT), marks(view, last.withDayOfMonth(7)));
        assertEquals(Set.of(NORMAL, ABNORMAL), marks(view, last.withDayOfMonth(8)));
        assertEquals(Set.of(NORMAL, HOLIDAY), marks(view, last.withDayOfMonth(12)));

        month(calendar, R.id.calendarRight);
        assertEquals(title(today), text(calendar, R.id.calendarCenter));
        assertEquals(today.getMonthValue() + "月总共签到：0次", text(calendar, R.id.tv_total_qiandao));
    }

    @Test
    public void aTappedDayOpensTheScreenItsRecordCallsFor() throws Exception {
        Activity calendar = calendar();
        month(calendar, R.id.calendarLeft);
        assertOpens(AttendanceRecordOneDayActivity.class, "SignTime", last.withDayOfMonth(5).toString(), tap(calendar, last.withDayOfMonth(5)));
        assertOpens(AppealAuditResultActivity.class, "mark", "AttendanceAppealResult", tap(calendar, last.withDayOfMonth(6)));
        assertOpens(AppealAuditResultActivity.class, "mark", "AttendanceAppealWait", tap(calendar, last.withDayOfMonth(7)));
        assertOpens(LeaveDetailActivity.class, "endDate", last.withDayOfMonth(9).toString(), tap(calendar, last.withDayOfMonth(9)));
        // A holiday with no record opens nothing.
        assertNull(tap(calendar, last.withDayOfMonth(12)));

        month(calendar, R.id.calendarRight);
        // Today is inside the range, so its tap opens the one-day screen even with no record.
        assertOpens(AttendanceRecordOneDayActivity.class, "SignTime", today.toString(), tap(calendar, today));
    }
}
