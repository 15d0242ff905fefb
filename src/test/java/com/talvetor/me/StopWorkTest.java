/*
 * Tests stop-work requests: the user's own list with dates, day counts and result icons; the form
 * that files a request, with its date dialog, half days and day count; and the audit list and item
 * screen where other people's requests are passed or rejected. Results are checked both on screen
 * and in the me data of HospitalServer, whose closes array close(id) and status(id) search. Dates
 * are entered through pick, which drives the form's own date dialog as a user would, so the shown
 * text and day count come from the form's code.
 */
package com.talvetor.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.me.AskForFormActivity;
import com.talvetor.palmHospital.me.DateTimePickerDialog;
import com.talvetor.palmHospital.me.StopWorkAuditItemActivity;

import java.util.Arrays;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My stop-work requests, filing one, and auditing those of the people I audit. */
public class StopWorkTest extends MeSupport {

    /** Picks a day and half day (R.id.rb_am / rb_pm) in the form's date dialog. */
    static void pick(Activity form, int field, int year, int month, int day, int half) {
        // Opening the dialog through a tap on the field makes the form's own handler receive the
        // chosen date.
        tap(form, field);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(year, month - 1, day);
        // A half of 0 leaves the dialog's default half day as it is.
        if (half != 0) {
            dialog.findViewById(half).performClick();
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the form update its date text and day count after the confirm.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the closes entry with that id, or null when there is none, which the refused-request
     * test checks for.
     */
    static JSONObject close(int id) throws Exception {
        JSONArray closes = held("me").getJSONArray("closes");
        for (int i = 0; i < closes.length(); i++) {
            if (closes.getJSONObject(i).getInt("id") == id) {
                return closes.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * A missing id gives a null close and so an exception, rethrown as AssertionError, so status
     * declares no checked exception and can sit inside the wait conditions below.
     */
    static int status(int id) {
        try {
            return close(id).getInt("status");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static Activity listed(int row, String shown) throws Exception {
        Activity list = tapTo(me(), row);
        waitUntil(() -> texts(list).contains(shown));
        return list;
    }

    /**
     * Compares icons by the drawable resource they were created from, not by their pixels.
     */
    static int icon(ListView list, int row) {
        ImageView icon = (ImageView) list.getChildAt(row).findViewById(R.id.icon_result);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /**
     * True only when both the pass and the reject buttons are visible, as they are on pending
     * rows.
     */
    static boolean buttons(View row) {
        return row.findViewById(R.id.btn_pass).getVisibility() == View.VISIBLE
                && row.findViewById(R.id.btn_no).getVisibility() == View.VISIBLE;
    }

    @Test
    public void myRequestsAreListedWithDatesDaysAndResult() throws Exception {
        Activity list = listed(R.id.ll_ask_for, "外出参加学术会议");
        // Each range is shown as start-end with its day count: 2.0 for two whole days, 0.5 for a
        // half day on one date. Another person's request is not in this list.
        assertTrue(texts(list).containsAll(Arrays.asList("请假记录", "20240304-20240305(共2.0天)",
                "家中有事", "20240410-20240410(共0.5天)")));
        assertFalse(texts(list).contains("参加护理培训"));
        ListView rows = (ListView) list.findViewById(R.id.stop_work_list);
        // Row 0 was passed and row 1 rejected, told apart by their icon resources.
        assertEquals(R.drawable.icon_pass, icon(rows, 0));
        assertEquals(R.drawable.icon_not_pass, icon(rows, 1));
    }

    @Test
    public void applyOpensTheRequestForm() throws Exception {
        Activity list = listed(R.id.ll_ask_for, "家中有事");
        tap(list, R.id.actionbar_next_step);
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        // The form is started for a result with request code 11; the submit test below hands a
        // result back on that code to make the list reload.
        assertEquals(11, started.requestCode);
        assertEquals(AskForFormActivity.class.getName(), started.intent.getComponent().getClassName());
    }

    @Test
    public void pickingBeginAndEndShowsDatesHalfDaysAndDayCount() throws Exception {
        Activity form = open(AskForFormActivity.newIntent(app()));
        pick(form, R.id.ll_begin_time, 2024, 5, 20, R.id.rb_am);
        assertEquals("2024年05月20日 上午", text(form, R.id.tv_begin_time));
        pick(form, R.id.ll_end_time, 2024, 5, 21, R.id.rb_pm);
        assertEquals("2024年05月21日 下午", text(form, R.id.tv_end_time));
        // 20 May morning to 21 May afternoon covers four half days, 2 days; moving the end to 22
        // May morning adds one half day, 2.5.
        assertEquals("共2天", text(form, R.id.tv_days));
        pick(form, R.id.ll_end_time, 2024, 5, 22, R.id.rb_am);
        assertEquals("共2.5天", text(form, R.id.tv_days));
    }

    @Test
    public void submittingNeedsEachFieldThenFilesThePendingRequest() throws Exception {
        Activity list = listed(R.id.ll_ask_for, "家中有事");
        tap(list, R.id.actionbar_next_step);
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        Activity form = open(started.intent);
        // Empty fields are reported one at a time, reason first, then begin, then end, with one
        // toast per submit.
        tap(form, R.id.actionbar_next_step);
        assertEquals("请输入请假理由", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_reason)).setText("赴外院会诊");
        tap(form, R.id.actionbar_next_step);
        assertEquals("请输入开始时间", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.ll_begin_time, 2024, 6, 3, R.id.rb_pm);
        tap(form, R.id.actionbar_next_step);
        assertEquals("请输入结束时间", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.ll_end_time, 2024, 6, 4, R.id.rb_pm);
        tap(form, R.id.actionbar_next_step);
        waitUntil(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The new request gets id 6 on the server. Sections use 1 for morning and 2 for afternoon,
        // so 3 June afternoon to 4 June afternoon is three half days, 1.5, filed with status 3,
        // which the list shows with the waiting icon.
        JSONObject filed = close(6);
        assertEquals("1001 20240603/2-20240604/2 1.5 3 赴外院会诊", filed.getString("userId") + " "
                + filed.getString("startDate") + "/" + filed.getInt("startSection") + "-" + filed.getString("endDate")
                + "/" + filed.getInt("endSection") + " " + filed.getDouble("days") + " " + filed.getInt("status")
                + " " + filed.getString("reason"));
        // Handing the form's result back to the list makes it reload and show the new request as
        // row 2.
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitUntil(() -> texts(list).contains("赴外院会诊"));
        assertEquals(R.drawable.icon_waitfor, icon((ListView) list.findViewById(R.id.stop_work_list), 2));
    }

    @Test
    public void theDateDialogKeepsItsOwnStartingDayWhenConfirmedOrMovedToTheAfternoon() throws Exception {
        Activity form = open(AskForFormActivity.newIntent(app()));
        TextView begin = (TextView) form.findViewById(R.id.tv_begin_time);
        // GregorianCalendar counts months from 0, so month 2 is March; pick subtracts 1 for the
        // same reason.
        java.util.Date morning = new GregorianCalendar(2024, 2, 5, 9, 0).getTime();
        // The dialog is built directly with a 9:00 start, so a plain confirm must keep that day
        // and the morning half.
        new DateTimePickerDialog(form, morning, true).showDialog(begin);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("2024年03月05日 上午", begin.getText().toString());
        new DateTimePickerDialog(form, morning, true).showDialog(begin);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Choosing afternoon changes the half day while keeping the dialog's starting day.
        dialog.findViewById(R.id.rb_pm).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("2024年03月05日 下午", begin.getText().toString());
    }

    @Test
    public void auditListShowsThePeopleIAuditWithButtonsOnPendingOnly() throws Exception {
        Activity list = listed(R.id.ll_audit, "参加护理培训");
        assertTrue(texts(list).containsAll(Arrays.asList("请假审核", "李娟", "护理部", "20240512-20240512", "1.0天",
                "王芳", "孩子生病需照顾", "体检")));
        assertFalse(texts(list).contains("家中有事"));
        ListView rows = (ListView) list.findViewById(R.id.stop_work_audit_list);
        // Rows 0 and 1 are pending and show both buttons; row 2 is already audited and does not.
        assertTrue(buttons(rows.getChildAt(0)) && buttons(rows.getChildAt(1)));
        assertFalse(buttons(rows.getChildAt(2)));
    }

    @Test
    public void passOrRejectFromTheList() throws Exception {
        Activity list = listed(R.id.ll_audit, "参加护理培训");
        ListView rows = (ListView) list.findViewById(R.id.stop_work_audit_list);
        // Passing row 0 sets request 3 to status 1 on the server and hides that row's buttons;
        // rejecting row 1 then sets request 4 to status 2.
        rows.getChildAt(0).findViewById(R.id.btn_pass).performClick();
        waitUntil(() -> status(3) == 1 && !buttons(
                ((ListView) list.findViewById(R.id.stop_work_audit_list)).getChildAt(0)));
        assertEquals("审核通过", ShadowToast.getTextOfLatestToast());
        ((ListView) list.findViewById(R.id.stop_work_audit_list)).getChildAt(1).findViewById(R.id.btn_no).performClick();
        waitUntil(() -> "审核拒绝".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, status(4));
    }

    @Test
    public void anAuditItemOnItsOwnScreenIsPassedOrRejected() throws Exception {
        Activity list = listed(R.id.ll_audit, "参加护理培训");
        ListView rows = (ListView) list.findViewById(R.id.stop_work_audit_list);
        // Clicking a row starts the item screen for a result with request code 2000.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(2000, started.requestCode);
        Activity item = open(started.intent);
        assertTrue(item instanceof StopWorkAuditItemActivity);
        assertTrue(texts(item).containsAll(Arrays.asList("王芳", "心内科", "20240520-20240521", "1.5天", "孩子生病需照顾")));
        tap(item, R.id.btn_pass);
        // The item screen finishes with RESULT_OK; handing that result to the list makes it
        // reload, so row 1 loses its buttons.
        waitUntil(item::isFinishing);
        assertEquals("审核通过", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(item).getResultCode());
        assertEquals(1, status(4));
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitUntil(() -> !buttons(((ListView) list.findViewById(R.id.stop_work_audit_list)).getChildAt(1)));

        rows = (ListView) list.findViewById(R.id.stop_work_audit_list);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity other = next(list);
        tap(other, R.id.btn_no);
        waitUntil(other::isFinishing);
        assertEquals("审核拒绝", ShadowToast.getTextOfLatestToast());
        assertEquals(2, status(3));
    }

    @Test
    public void anAuditItemScreenRebuiltInANewProcessShowsAndAuditsItsItem() throws Exception {
        Activity list = listed(R.id.ll_audit, "参加护理培训");
        ListView rows = (ListView) list.findViewById(R.id.stop_work_audit_list);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        android.content.Intent intent = shadowOf(list).getNextStartedActivity();
        // Clearing the static selectedItem before the screen is created matches a fresh process,
        // so the screen must show and audit the item without that field's value.
        java.lang.reflect.Field handOff = StopWorkAuditItemActivity.class.getDeclaredField("selectedItem");
        handOff.setAccessible(true);
        handOff.set(null, null); // a new process starts with the class's statics unset
        Activity item = open(intent);
        assertTrue(texts(item).containsAll(Arrays.asList("王芳", "心内科", "孩子生病需照顾")));
        tap(item, R.id.btn_no);
        waitUntil(item::isFinishing);
        assertEquals(2, status(4));
    }

    @Test
    public void dayCountRunsAcrossMonthEndAndFromAfternoonToNextMorning() throws Exception {
        Activity form = open(AskForFormActivity.newIntent(app()));
        // Across a month end, 31 January afternoon to 1 February morning is two half days, 1 day;
        // ending on 1 February afternoon makes three half days, 1.5.
        pick(form, R.id.ll_begin_time, 2024, 1, 31, R.id.rb_pm);
        pick(form, R.id.ll_end_time, 2024, 2, 1, R.id.rb_am);
        assertEquals("共1天", text(form, R.id.tv_days));
        pick(form, R.id.ll_end_time, 2024, 2, 1, R.id.rb_pm);
        assertEquals("共1.5天", text(form, R.id.tv_days));
    }

    @Test
    public void aHalfDayLeftAtItsDefaultIsSubmittedAsShown() throws Exception {
        logIn("1001", "123456");
        Activity form = open(AskForFormActivity.newIntent(app()));
        ((EditText) form.findViewById(R.id.et_reason)).setText("病假");
        // Leaving both halves at the dialog's default, which may be either, makes begin and end
        // the same half of one date, 0.5 day; the expected section is read from the shown text,
        // with morning as 1 and afternoon as 2.
        pick(form, R.id.ll_begin_time, 2024, 7, 1, 0);
        pick(form, R.id.ll_end_time, 2024, 7, 1, 0);
        int shown = text(form, R.id.tv_begin_time).endsWith(" 上午") ? 1 : 2;
        tap(form, R.id.actionbar_next_step);
        waitUntil(form::isFinishing);
        assertEquals(shown, close(6).getInt("startSection"));
        assertEquals(0.5, close(6).getDouble("days"), 0);
    }

    @Test
    public void anEndBeforeTheBeginIsRefusedWithTheServersMessage() throws Exception {
        logIn("1001", "123456");
        Activity form = open(AskForFormActivity.newIntent(app()));
        ((EditText) form.findViewById(R.id.et_reason)).setText("病假");
        pick(form, R.id.ll_begin_time, 2024, 7, 2, R.id.rb_am);
        // The end, 1 July afternoon, comes before the begin, 2 July morning; the submit still
        // reaches the server, its message is shown, the form stays open and no request 6 is
        // stored.
        pick(form, R.id.ll_end_time, 2024, 7, 1, R.id.rb_pm);
        tap(form, R.id.actionbar_next_step);
        waitUntil(() -> "结束时间不能早于开始时间".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertEquals(null, close(6));
    }
}
