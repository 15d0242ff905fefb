/*
 * Drives AttendanceActivity under Robolectric against the server's attendance data. Each test
 * first edits "times", the holidays or today's record in sign(), then opens the screen through
 * punchScreen. It taps a punch button, answers prompts with confirm, waits for the toast and
 * checks the record stored for today. Setting a time to "00:00" or LocalTime.MAX forces the late,
 * early or no-warning branch whatever the clock says. relocate moves the device, presses refresh
 * and checks the locating state both during and after the refresh.
 */
package com.talvetor.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.LocationManager;

import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.attendance.AttendanceActivity;
import com.talvetor.palmHospital.attendance.AttendanceRecordCalendarActivity;
import com.talvetor.palmHospital.attendance.LeaveApplyActivity;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** The punch screen: times, holidays, locating, check-in and check-out, and the screens it opens. */
public class AttendanceTest extends AttendanceSupport {

    // Points of AttendanceActivity's buildings and no-punch places (longitude, latitude).
    static final double[] BUILDING_1 = {114.267373, 30.585638};
    static final double[] GUANGGU_UROLOGY = {114.471624, 30.494857};
    static final double[] GUANGGU_C2 = {114.470765, 30.494248};
    static final double[] ROOM_316 = {114.264854, 30.585428};
    static final double[] DORMITORY = {114.471009, 30.494657};

    /** The punch screen as the home screen opens it, once its holiday flag and the first fix are in. */
    static Activity punchScreen(double[] at) throws Exception {
        // Logs in first so that the screen's requests belong to account 1001, whose lists mine()
        // reads.
        logIn("1001", "123456");
        // The fix is planted before the screen opens because the screen locates on start.
        fix(at[0], at[1]);
        // The on and off times passed here show up as the labelled punch times. The night-shift
        // argument "null" shows as "未设置".
        Activity screen = open(AttendanceActivity.createIntent(app(), "08:00", "17:30", "null"));
        waitUntil(AttendanceSupport::settled);
        return screen;
    }

    /** The action bar's refresh with the device at a new point; the text the screen then shows. */
    static String relocate(Activity screen, double[] at) throws Exception {
        // A null point stands for failed locating: the last fix is cleared and both providers are
        // disabled.
        if (at == null) {
            shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
            shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
            shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        } else {
            // GPS is enabled again because an earlier null call may have disabled it. The network
            // provider stays off.
            shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            fix(at[0], at[1]);
        }
        screen.findViewById(R.id.actionbar_next_step).performClick();
        // These checks run before waiting, while the screen is still locating: the text says so,
        // the refresh icon is animating and check-in cannot be tapped.
        assertEquals("正在定位...", text(screen, R.id.attendence_locator_txt));
        assertNotNull(screen.findViewById(R.id.iv_next_step).getAnimation());
        assertFalse(screen.findViewById(R.id.go_to_work_iv).isClickable());
        waitUntil(AttendanceSupport::settled);
        // Once the screen has settled, the animation is cleared and check-in can be tapped again.
        assertNull(screen.findViewById(R.id.iv_next_step).getAnimation());
        assertTrue(screen.findViewById(R.id.go_to_work_iv).isClickable());
        return text(screen, R.id.attendence_locator_txt);
    }

    static JSONObject times() throws Exception {
        return sign().getJSONObject("times");
    }

    @Test
    public void showsPunchTimesAndOnAHolidayNeedsNoPunch() throws Exception {
        // Marks today as a holiday, in ISO form.
        sign().getJSONArray("holidays").put(LocalDate.now().toString());
        times().put("off", "00:00"); // no check-out today is early: no confirm dialog
        Activity screen = punchScreen(BUILDING_1);
        assertTrue(texts(screen).containsAll(List.of("*上班打卡时间：08:00", "*下班打卡时间：17:30", "*夜班打卡时间：未设置")));

        screen.findViewById(R.id.after_work_iv).performClick();
        // On a holiday the check-out tap only shows a toast, and no record is stored for today.
        waitUntil(() -> "节假日无需考勤".equals(toast()));
        assertNull(recordOf(LocalDate.now().toString()));
    }

    @Test
    public void locatesTheUserAndNamesTheBuildingOrWhyNot() throws Exception {
        Activity screen = punchScreen(GUANGGU_UROLOGY);
        assertEquals("光谷院区-泌尿外科", text(screen, R.id.attendence_locator_txt));
        assertEquals("光谷院区-C2", relocate(screen, GUANGGU_C2));
        // A point outside every known building gives the out-of-range text.
        assertEquals("不在打卡范围", relocate(screen, new double[] {116.397128, 39.916527}));
        assertEquals("316不允许打卡", relocate(screen, ROOM_316));
        assertEquals("宿舍楼不允许打卡", relocate(screen, DORMITORY));
        // relocate(null) gives the failure text that points the user to the refresh button.
        assertEquals("定位失败，请点击右上角按钮重新定位", relocate(screen, null));
    }

    @Test
    public void checksInAfterConfirmingTheLateWarning() throws Exception {
        times().put("on", "00:00"); // any check-in today is late
        Activity screen = punchScreen(ROOM_316);
        // The late prompt comes before the place is judged, so at room 316 the punch is still
        // refused after confirming.
        screen.findViewById(R.id.go_to_work_iv).performClick();
        confirm("已过上班时间00:00，现在签到将记为迟到，确定签到吗？");
        waitUntil(() -> "您未在规定区域内签到,请重新签到".equals(toast()));

        // Moves to building 1 and repeats the same tap and prompt, which now succeeds.
        relocate(screen, BUILDING_1);
        screen.findViewById(R.id.go_to_work_iv).performClick();
        confirm("已过上班时间00:00，现在签到将记为迟到，确定签到吗？");
        waitUntil(() -> "签到成功：1号楼，您已迟到".equals(toast()));
        JSONObject today = recordOf(LocalDate.now().toString());
        assertEquals("1号楼", today.getString("startWorkPlace"));
        // Status 1 is what a confirmed late check-in stores.
        assertEquals(1, today.getInt("status"));
    }

    @Test
    public void refusesACheckInWithoutAPlaceAndASecondOne() throws Exception {
        // LocalTime.MAX prints as "23:59:59.999999999", so no check-in today can be after it.
        times().put("on", LocalTime.MAX.toString()); // no check-in today is late: no confirm dialog
        Activity screen = punchScreen(BUILDING_1);
        relocate(screen, null);
        screen.findViewById(R.id.go_to_work_iv).performClick();
        // With no place, the refusal toast carries the reason in parentheses.
        waitUntil(() -> "不在打卡区域（不在打卡范围），签到失败".equals(toast()));

        relocate(screen, BUILDING_1);
        screen.findViewById(R.id.go_to_work_iv).performClick();
        waitUntil(() -> "签到成功：1号楼".equals(toast()));
        // A second check-in on the same day is refused. The regex is used because the time of the
        // first check-in is not fixed.
        screen.findViewById(R.id.go_to_work_iv).performClick();
        waitUntil(() -> toast().matches("今天已于\\d\\d:\\d\\d:\\d\\d签到，无需重复签到"));
    }

    @Test
    public void checksOutAfterConfirmingTheEarlyWarning() throws Exception {
        times().put("off", LocalTime.MAX.toString()); // any check-out today is early
        // Seeds today's check-in (status -1, id 50) so that check-out completes an existing
        // record.
        mine("signs").put(new JSONObject().put("id", 50).put("date", LocalDate.now().toString())
                .put("startWorkTime", "07:55:00").put("startWorkPlace", "1号楼").put("status", -1));
        Activity screen = punchScreen(GUANGGU_C2);
        screen.findViewById(R.id.after_work_iv).performClick();
        // The prompt embeds the off time exactly as it was put, including the nanoseconds of
        // LocalTime.MAX.
        confirm("未到下班时间" + LocalTime.MAX + "，现在签退将记为早退，确定签退吗？");
        waitUntil(() -> "签退成功：光谷院区-C2，您已早退".equals(toast()));
        JSONObject today = recordOf(LocalDate.now().toString());
        assertEquals("光谷院区-C2", today.getString("offWorkPlace"));
        // Status 2 is what a confirmed early check-out stores.
        assertEquals(2, today.getInt("status"));
    }

    @Test
    public void checksOutOfANightShift() throws Exception {
        times().put("nightShift", "00:00"); // the night shift is over: no early warning
        Activity screen = punchScreen(GUANGGU_UROLOGY);
        // The second check-out button is the night-shift one. It always asks whether the shift was
        // a night shift.
        screen.findViewById(R.id.after_work_iv2).performClick();
        confirm("您确定是夜班吗？");
        waitUntil(() -> "夜班签退成功：光谷院区-泌尿外科".equals(toast()));
        JSONObject today = recordOf(LocalDate.now().toString());
        assertEquals("光谷院区-泌尿外科", today.getString("offWorkPlace"));
        // A night-shift check-out stores status 10.
        assertEquals(10, today.getInt("status"));
    }

    @Test
    public void opensTheLeaveFormAndTheRecordCalendar() throws Exception {
        Activity screen = punchScreen(BUILDING_1);
        screen.findViewById(R.id.leave_apply_ll).performClick();
        // Each tap should start the named screen. The screen asserted is the next one started.
        assertTrue(next(screen) instanceof LeaveApplyActivity);
        screen.findViewById(R.id.attendance_record_ll).performClick();
        assertTrue(next(screen) instanceof AttendanceRecordCalendarActivity);
        screen.findViewById(R.id.actionbar_home_btn).performClick();
        // The home button finishes the punch screen.
        assertTrue(screen.isFinishing());
    }

    /** The dialog showing the message, confirmed. */
    static void confirm(String message) throws Exception {
        // Waits for a real alert and requires the exact message before pressing the positive
        // button.
        AlertDialog dialog = alert();
        assertEquals(message, message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
