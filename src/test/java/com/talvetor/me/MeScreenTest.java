/*
 * Tests the me screen and what opens from it: the name and department served for the user,
 * settings with the stored account and the version, the expert consult settings, feedback and its
 * checks, logout with its confirm dialog, and the back button of each screen. Screens are reached
 * with tapTo from MeSupport, which taps, idles the main looper and opens the activity the tap
 * started. Each screen is therefore a live activity the test can tap in turn.
 */
package com.talvetor.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.talvetor.common.util.ToolsUtil;
import com.talvetor.palm.wuhantongji.login.LoginActiviy;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.me.FeedbackActivity;
import com.talvetor.palmHospital.me.SettingActivity;
import com.talvetor.palmHospital.patientconsult.ConsultSettingActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The "me" screen, settings, feedback, logout, back. */
public class MeScreenTest extends MeSupport {

    @Test
    public void meShowsNameAndCurrentDepartmentFromServer() throws Exception {
        Activity me = me();
        assertTrue(texts(me).containsAll(java.util.Arrays.asList("张明", "心内科一病区", "我的")));
    }

    @Test
    public void logoutInSettingsClosesMe() throws Exception {
        Activity me = me();
        Activity settings = tapTo(me, R.id.ll_setting);
        tap(settings, R.id.btn_logout);
        // Confirming logout in settings must also close the me screen underneath, not only
        // settings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(me::isFinishing);
    }

    @Test
    public void settingsShowAccountOfLoginAndVersion() throws Exception {
        // The account_login_ok preference is seeded before settings opens, and the screen must
        // show that account next to the version text.
        ToolsUtil.getToolsPreferences(app()).edit().putString("account_login_ok", "1001").commit();
        Activity settings = tapTo(me(), R.id.ll_setting);
        assertTrue(settings instanceof SettingActivity);
        assertTrue(texts(settings).containsAll(java.util.Arrays.asList("设置", "1001", "康华医护版  1.0")));
    }

    @Test
    public void expertConsultSettingsOpenOnceTheServerAnswers() throws Exception {
        Activity settings = tapTo(me(), R.id.ll_setting);
        tap(settings, R.id.rl_set_expert_config);
        // The consult settings screen opens only after the server answers, so the started intent
        // is awaited.
        waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(ConsultSettingActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackNeedsTextAndEmailThenIsKeptByServer() throws Exception {
        Activity feedback = tapTo(tapTo(me(), R.id.ll_setting), R.id.rl_feedback);
        assertTrue(feedback instanceof FeedbackActivity);
        // Empty content is refused before the email is checked; content padded with spaces is
        // accepted and reaches the server trimmed.
        tap(feedback, R.id.actionbar_next_step);
        assertEquals("请输入您的宝贵意见", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("  希望增加夜班排班查询  ");
        tap(feedback, R.id.actionbar_next_step);
        assertEquals("请输入您的邮箱", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_email)).setText("zhangming@hospital.cn");
        tap(feedback, R.id.actionbar_next_step);
        waitUntil(feedback::isFinishing);
        assertEquals("反馈发送成功", ShadowToast.getTextOfLatestToast());
        // The first feedback entry on the server is joined as user, content and email, so one
        // assert checks all three and the trimming.
        JSONObject kept = held("me").getJSONArray("feedback").getJSONObject(0);
        assertEquals("1001|希望增加夜班排班查询|zhangming@hospital.cn", kept.getString("userId") + "|"
                + kept.getString("feedbackContent") + "|" + kept.getString("userEmail"));
    }

    @Test
    public void logoutAsksThenBroadcastsFinishClearsSessionAndShowsLogin() throws Exception {
        Activity settings = tapTo(me(), R.id.ll_setting);
        tap(settings, R.id.btn_logout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确定退出?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(settings::isFinishing);
        // At least one broadcast with the action finish must have been sent during logout.
        assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> "finish".equals(i.getAction())));
        assertFalse(loggedIn());
        assertTrue(next(settings) instanceof LoginActiviy);
    }

    @Test
    public void backClosesEveryScreen() throws Exception {
        Activity me = me();
        Activity audit = tapTo(me, R.id.ll_audit);
        waitUntil(() -> texts(audit).contains("体检"));
        ListView rows = (ListView) audit.findViewById(R.id.stop_work_audit_list);
        // Row 0 can be clicked only once the list has loaded, hence the wait for its text; the
        // click puts an item screen on top of audit.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity item = next(audit);
        Activity settings = tapTo(me, R.id.ll_setting);
        Activity feedback = tapTo(settings, R.id.rl_feedback);
        Activity requests = tapTo(me, R.id.ll_ask_for);
        Activity form = tapTo(requests, R.id.actionbar_next_step);
        // Screens are closed top first, each by its action-bar home button; the class name is the
        // assert message, so a failure names the screen that stayed open.
        for (Activity screen : new Activity[] {item, audit, feedback, settings, form, requests, me}) {
            tap(screen, R.id.actionbar_home_btn);
            assertTrue(screen.getLocalClassName(), screen.isFinishing());
        }
        Activity tabs = tapTo(me, R.id.ll_my_friend);
        // The tabs screen has its own ic_back view in place of the action-bar home button.
        tap(tabs, R.id.ic_back);
        assertTrue(tabs.isFinishing());
    }
}
