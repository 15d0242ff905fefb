/*
 * Robolectric tests of the home screen a logged-in user reaches. They cover the person's card and
 * the grid of entries, which grid taps start a screen and which only show a toast, the two-press
 * back exit, a session taken over by a second login, and a progress dialog that back can dismiss
 * while its request is still held. Each test builds its own home through home(account, password)
 * from HomeSupport. Several tests edit HospitalServer.shared() data first, so the edit must come
 * before the request that reads it. Answers that arrive from background work are awaited with
 * waitUntil rather than asserted at once.
 */
package com.talvetor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.talvetor.palm.wuhantongji.login.LoginActiviy;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.addressbook.AddressBookActivity;
import com.talvetor.palmHospital.attendance.AttendanceActivity;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.me.ActivityMe;
import com.talvetor.palmHospital.patientconsult.PatientConsultActivity;
import com.talvetor.server.api.HttpService;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.HospitalServer;

public class HomeTest extends HomeSupport {

    /**
     * Sends a full press, down then up, because an activity treats back as pressed only when the
     * key is released after a tracked down; a down event alone would leave home untouched.
     */
    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void homeShowsThePersonsCardAndTheGrid() throws Exception {
        Activity home = home("1001", "123456");
        assertTrue(texts(home).containsAll(Arrays.asList("张明", "医生", "主任医师",
                "患者咨询", "考勤", "通讯录", "规章制度", "药物词典", "通知公告", "个人中心")));
        ImageView avatar = (ImageView) home.findViewById(R.id.home_experts_img_iv);
        // The avatar image loads in the background, so the test polls until the view holds a
        // decoded bitmap of the expected width instead of checking right after home opens.
        waitUntil(() -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 8);
    }

    @Test
    public void attendanceOpensWithTheTimesFetchedOnHomeForThoseWhoNeedIt() throws Exception {
        // Account 1002 is answered as needing no attendance, so the tap only shows that toast at
        // once and starts no screen.
        Activity home = home("1002", "654321");
        tap(home, "考勤");
        assertEquals("您无需考勤", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Changing the served on time before the second home is built shows that
        // AttendanceActivity gets the times fetched when home opened, not fixed ones: on becomes
        // 07:30 while off and nightShift keep their served values.
        HospitalServer.shared().data("sign").getJSONObject("times").put("on", "07:30");
        home = home("1001", "123456");
        tap(home, "考勤");
        Intent attendance = shadowOf(home).getNextStartedActivity();
        assertEquals(AttendanceActivity.class.getName(), attendance.getComponent().getClassName());
        assertEquals("07:30", attendance.getStringExtra("on"));
        assertEquals("17:30", attendance.getStringExtra("off"));
        assertEquals("08:00", attendance.getStringExtra("nightShift"));
    }

    @Test
    public void consultationOpensOnlyWhereItIsEnabled() throws Exception {
        Activity home = home("1002", "654321");
        tap(home, "患者咨询");
        // The refusal here comes after a server round trip, so the toast is awaited, unlike the
        // attendance refusal above, which showed at once.
        waitUntil(() -> "您暂未开通咨询，请联系管理员。".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());

        Activity expert = home("1001", "123456");
        tap(expert, "患者咨询");
        // peek leaves the intent queued, so started(expert) can still read it below.
        waitUntil(() -> shadowOf(expert).peekNextStartedActivity() != null);
        assertEquals(PatientConsultActivity.class.getName(), started(expert));
    }

    @Test
    public void addressBookMeAndTheAvatarOpenTheirScreens() throws Exception {
        Activity home = home("1001", "123456");
        tap(home, "通讯录");
        assertTrue(next(home) instanceof AddressBookActivity);
        tap(home, "个人中心");
        // The avatar and the personal-centre entry both lead to ActivityMe, so each is checked
        // with its own next(home).
        assertTrue(next(home) instanceof ActivityMe);
        home.findViewById(R.id.home_experts_img_iv).performClick();
        assertTrue(next(home) instanceof ActivityMe);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesHome() throws Exception {
        Activity home = home("1001", "123456");
        // Three rounds, each press more than two seconds after the one before: each only shows the
        // exit toast again, so the toast count climbs 1, 2, 3 while home stays open. The 2100 ms
        // pause puts every press after the first just outside the two-second window.
        for (int window = 1; window <= 3; window++) {
            Thread.sleep(window == 1 ? 0 : 2100);
            back(home);
            assertFalse(home.isFinishing());
            assertEquals(window, ShadowToast.shownToastCount());
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        }
        // This press follows the third at once, inside the window, so home finishes.
        back(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void backLeavesHomeOnceTheSessionIsCleared() throws Exception {
        Activity home = home("1001", "123456");
        // As an H5 page that asks for a new login does.
        inject(HttpService.class).clearSession();
        // With no session left, the first back press already finishes home.
        back(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeOpensWithTheHostsReceiverExportCheckOn() throws Exception {
        // The property turns on Robolectric's receiver export check for this test only; the
        // finally clears it even when opening home fails, so other tests run without it.
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        try {
            assertTrue(texts(home("1001", "123456")).contains("张明"));
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
    }

    @Test
    public void aSessionTakenOverByAnotherLoginClosesHomeForTheLoginForm() throws Exception {
        HttpService http = inject(HttpService.class);
        logIn("1001", "123456");
        String mine = http.getSessionId();
        logIn("1001", "123456");
        // The second login replaced the first session on the server, so putting the first id back
        // makes home call with a session the server no longer accepts, which must bring up the
        // conflict dialog.
        http.setSessionId(mine);
        Activity home = open(HomeActivity.createIntent(app()));
        String conflict = app().getString(R.string.token_failed_conflict);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && conflict.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog cannot be dismissed with back, so the test leaves through its negative
        // button, which must log out, finish home and start the login form.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitUntil(home::isFinishing);
        assertFalse(loggedIn());
        assertEquals(LoginActiviy.class.getName(), started(home));
    }

    @Test
    public void aTasksProgressShowsUntilBackAndAFailureShowsItsToast() throws Exception {
        logIn("1001", "123456");
        // The latch keeps the overridden getString blocked on the request's thread, so the
        // progress dialog stays up long enough to be found; the countDown in finally releases it
        // even when an assertion fails, so no thread is left waiting.
        CountDownLatch answer = new CountDownLatch(1);
        // The stand-in holds its answer on the attendance times until let go, then fails.
        HospitalServer.shared().data("sign").put("times", new JSONObject() {
            @Override
            public String getString(String name) throws JSONException {
                try {
                    answer.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Every read of the times fails, which the app reports as the client-exception
                // toast awaited at the end.
                throw new JSONException("no times");
            }
        });
        try {
            open(HomeActivity.createIntent(app()));
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            Dialog progress = ShadowDialog.getLatestDialog();
            // Back dismisses the progress dialog while the request is still held; the toast
            // awaited after the latch is released shows the failure is still reported once the
            // dialog is gone.
            progress.onBackPressed();
            assertFalse(progress.isShowing());
        } finally {
            answer.countDown();
        }
        // The expected text comes from the app's own string resource, so the check does not depend
        // on its wording.
        waitUntil(() -> app().getString(R.string.util_exception_client).equals(ShadowToast.getTextOfLatestToast()));
    }
}
