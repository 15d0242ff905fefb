/*
 * Tests the attendance screens around one day: viewing its punches, filing an appeal and viewing
 * the appeal's outcome, all as staff 1001 against HospitalServer's attendance data. Helpers open a
 * day, follow its appeal button and submit a reason. Each waits until AttendanceSupport reports
 * settled or the expected toast appears. Assertions read both the screens' texts and the records
 * the server holds, through mine and recordOf.
 */
package com.talvetor.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.attendance.AppealAuditResultActivity;
import com.talvetor.palmHospital.attendance.AttendanceAppealActivity;
import com.talvetor.palmHospital.attendance.AttendanceRecordCalendarActivity;
import com.talvetor.palmHospital.attendance.AttendanceRecordOneDayActivity;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.SignList;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/** One day's punches, appealing a day, and an appeal's status and result. */
public class AppealTest extends AttendanceSupport {

    @Before
    public void logInAsAttendingStaff() throws Exception {
        logIn("1001", "123456");
    }

    static Activity day(String day) throws Exception {
        Activity screen = open(AttendanceRecordOneDayActivity.createIntent(app(), day));
        // Waits on AttendanceSupport.settled before returning, so callers read a fully loaded
        // screen.
        waitUntil(AttendanceSupport::settled);
        return screen;
    }

    static Activity appealFrom(Activity day) throws Exception {
        day.findViewById(R.id.sign_out_exception_btn).performClick();
        Activity appeal = next(day);
        // Fails fast if the button started anything other than the appeal form.
        assertTrue(appeal instanceof AttendanceAppealActivity);
        return appeal;
    }

    static void commit(Activity appeal, String reason, String expectedToast) throws Exception {
        ((EditText) appeal.findViewById(R.id.attendance_appeal_reason_edit)).setText(reason);
        appeal.findViewById(R.id.actionbar_next_step).performClick();
        // Each submit is judged by its toast, so successive commits must expect different texts,
        // or a toast left from the previous submit would satisfy the wait at once.
        waitUntil(() -> expectedToast.equals(toast()));
    }

    @Test
    public void showsOneDaysPunchesAndWhetherItCanStillBeAppealed() throws Exception {
        Activity normal = day("2026-03-02");
        assertTrue(texts(normal).containsAll(List.of("2026.03.02 07:51:20", "1号楼", "2026.03.02 17:36:02")));
        // A normal day hides the whole appeal row.
        assertEquals(View.GONE, normal.findViewById(R.id.sign_out_exception_ll).getVisibility());

        Activity appealed = day("2026-03-04");
        assertTrue(texts(appealed).containsAll(List.of("2026.03.04 07:58:03", "3号楼", "已申诉,无法再次申诉")));
        // A day already appealed keeps its button but makes it unclickable.
        assertFalse(appealed.findViewById(R.id.sign_out_exception_btn).isClickable());
    }

    @Test
    public void appealsALateDayOnce() throws Exception {
        // Adds its own record so the test does not rely on a seeded day; the reset before the next
        // test discards it.
        mine("signs").put(new JSONObject().put("id", 60).put("date", "2026-04-08").put("status", 1)
                .put("startWorkTime", "08:31:10").put("startWorkPlace", "8号楼")
                .put("offWorkTime", "17:45:00").put("offWorkPlace", "8号楼"));
        Activity late = day("2026-04-08");
        assertEquals(View.VISIBLE, late.findViewById(R.id.sign_out_exception_ll).getVisibility());
        Activity appeal = appealFrom(late);
        // A reason of whitespace alone is refused as empty.
        commit(appeal, "  ", "申诉理由不可为空");
        commit(appeal, "当天在8号楼抢救病人，打卡晚了", "申诉成功");
        assertTrue(appeal.isFinishing());
        Activity waiting = next(appeal);
        assertTrue(waiting instanceof AppealAuditResultActivity);
        waitUntil(AttendanceSupport::settled);
        assertTrue(texts(waiting).containsAll(List.of("您的申诉已提交", "请耐心等待管理员审核",
                "当天在8号楼抢救病人，打卡晚了", "2026.04.08 08:31:10", "8号楼")));
        // The server moves the day's status to 3 once the appeal is filed.
        assertEquals(3, recordOf("2026-04-08").getInt("status"));

        // A second appeal for the same day is refused, and the appeal count stays at 3: the two
        // seeded appeals plus this one.
        commit(appealFrom(late), "再次申诉", "申诉记录已经存在");
        assertEquals(3, mine("appeals").length());
    }

    @Test
    public void showsTheResultOfAnAuditedAppeal() throws Exception {
        // Fetches a real SignList through ApiService, so the result screen receives the record the
        // way the app would pass it.
        List<SignList> day = inject(ApiService.class).getSignList("2026-03-03", "2026-03-03", 0);
        Activity result = open(AppealAuditResultActivity.newIntent(app(), day.get(0), "AttendanceAppealResult"));
        waitUntil(AttendanceSupport::settled);
        assertTrue(texts(result).containsAll(List.of("迟到\n早退", "迟到早退", "管理员已审核", "审核时间：2026.03.06",
                "早上在门诊楼参加会诊，未及时打卡", "2026.03.03 08:14:37", "2号楼")));

        // Back goes through onKeyDown, and the screen both finishes and starts the calendar.
        result.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(result.isFinishing());
        assertEquals(AttendanceRecordCalendarActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }
}
