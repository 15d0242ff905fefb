/*
 * Fills LeaveApplyActivity through its two date pickers, the reason field and the type list, and
 * submits with the action-bar button, waiting each time for the expected toast. The first test
 * walks through the form's checks in order and then reads the stored leave from the user's
 * vacations. The second submits combinations the server refuses and checks that none were stored.
 * The last opens LeaveDetailActivity for a leave already in the data.
 */
package com.talvetor.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;

import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.attendance.LeaveApplyActivity;
import com.talvetor.palmHospital.attendance.LeaveDetailActivity;

import java.time.LocalDate;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/** The leave form (dates, type, submitting) and a leave's detail. */
public class LeaveTest extends AttendanceSupport {

    @Before
    public void logInAsAttendingStaff() throws Exception {
        // Account 1001 is the one whose vacations mine() reads.
        logIn("1001", "123456");
    }

    /** Picks the day in the row's date picker and sets it. */
    static void pick(Activity form, int row, LocalDate day) throws Exception {
        form.findViewById(row).performClick();
        AlertDialog picker = alert();
        ((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the picker to close so that the next alert() cannot return this dialog.
        waitUntil(() -> !picker.isShowing());
    }

    static void commit(Activity form, String expectedToast) throws Exception {
        form.findViewById(R.id.actionbar_next_step).performClick();
        // The toast must match exactly, including any trailing space.
        waitUntil(() -> expectedToast.equals(toast()));
    }

    @Test
    public void picksTheDatesAndTypeAndSubmitsALeave() throws Exception {
        Activity form = open(LeaveApplyActivity.createIntent(app()));
        LocalDate from = LocalDate.now().plusDays(3);
        // Each submit reports only the first missing item, in the order start, end, reason and
        // then type.
        commit(form, "请假开始时间不可为空");
        pick(form, R.id.stop_diagnose_start_time_ll, from);
        // The date is shown zero-padded, e.g. month 3, day 5 as "03月05日".
        assertEquals(String.format("%d年%02d月%02d日", from.getYear(), from.getMonthValue(), from.getDayOfMonth()),
                text(form, R.id.stop_diagnose_start_time_txt));
        commit(form, "请假结束时间不可为空");
        pick(form, R.id.stop_diagnose_end_time_ll, from.plusDays(1));
        commit(form, "请假事由不可为空");
        ((EditText) form.findViewById(R.id.leave_apply_reason_edit)).setText("回老家办理户口迁移");
        // With every other field filled, an unpicked type gives this message.
        commit(form, "请假类型错误");

        form.findViewById(R.id.leave_apply_type_ll).performClick();
        // List item 1 shows as "病假" and is stored as type 2.
        shadowOf(alert()).clickOnItem(1);
        assertEquals("病假", text(form, R.id.leave_apply_type_txt));
        commit(form, "请假成功 ");
        // A leave the server accepts finishes the form.
        assertTrue(form.isFinishing());
        // The new leave is appended, so it is the last element.
        JSONObject leave = mine("vacations").getJSONObject(mine("vacations").length() - 1);
        assertEquals(from.toString(), leave.getString("startDate"));
        assertEquals(from.plusDays(1).toString(), leave.getString("endDate"));
        assertEquals("回老家办理户口迁移", leave.getString("reason"));
        assertEquals(2, leave.getInt("type"));
    }

    @Test
    public void showsWhyTheServerRefusesALeave() throws Exception {
        Activity form = open(LeaveApplyActivity.createIntent(app()));
        ((EditText) form.findViewById(R.id.leave_apply_reason_edit)).setText("参加学术会议");
        form.findViewById(R.id.leave_apply_type_ll).performClick();
        shadowOf(alert()).clickOnItem(3);
        // Each row holds a start date, an end date and the toast expected. The first row's end
        // date is before its start date.
        String[][] refusals = {
            {"2026-03-20", "2026-03-19", "日期不正确 "},
            {"2026-03-06", "2026-03-07", "请假已经存在（含部分） "},
            {"2026-03-02", "2026-03-02", "已经有签到记录 "},
            {"2026-03-05", "2026-03-06", "已有请假记录 "},
            {"2026-05-01", "2026-05-02", "包含节假日 "},
        };
        for (String[] refusal : refusals) {
            pick(form, R.id.stop_diagnose_start_time_ll, LocalDate.parse(refusal[0]));
            pick(form, R.id.stop_diagnose_end_time_ll, LocalDate.parse(refusal[1]));
            commit(form, refusal[2]);
        }
        // Every submission was refused, so the form stays open and only the leave already in the
        // data remains.
        assertFalse(form.isFinishing());
        assertEquals(1, mine("vacations").length());
    }

    @Test
    public void showsALeavesTypeAndReason() throws Exception {
        // The detail is looked up by the start and end dates of the leave already in the data.
        Activity detail = open(LeaveDetailActivity.createIntent(app(), "2026-03-05", "2026-03-05"));
        waitUntil(AttendanceSupport::settled);
        assertEquals("事假", text(detail, R.id.leave_type_tv));
        assertEquals("孩子发烧，需要照顾", text(detail, R.id.leave_reason_tv));
    }
}
