/*
 * Checks the expert's consultation settings screen against the expertConfig record that
 * HospitalServer holds for E1001. openSettings logs in as that expert, opens the screen and waits
 * for the saved configuration to load. Each test then works the switch, the plus and minus
 * buttons, the Enter key or the scope row, and waits for the server record to change, because
 * every change is sent in the background. config() reads that record afresh each time, so the
 * waits see each update as soon as the server stores it.
 */
package com.talvetor.patientconsult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.talvetor.TestSupport;
import com.talvetor.common.util.ToolsUtil;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.patientconsult.ConsultSettingActivity;
import com.talvetor.palmHospital.patientconsult.SetConsultRangeActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.HospitalServer;

/** Jobs 24-27: the expert's consultation settings. */
public class ConsultSettingTest extends TestSupport {

    /**
     * Set by openSettings before each test, together with the two views below.
     */
    private Activity settings;
    private EditText count;
    private ToggleButton toggle;

    @Before
    public void openSettings() throws Exception {
        logIn("1001", "123456");
        settings = open(ConsultSettingActivity.createIntent(app()));
        count = (EditText) settings.findViewById(R.id.comment_num);
        toggle = (ToggleButton) settings.findViewById(R.id.toggleBtn);
        // The switch turns on only once the saved configuration arrives, so after this wait the
        // field and switch show server values.
        waitUntil(() -> toggle.isChecked());
    }

    /**
     * Wraps checked JSON exceptions in an unchecked one so config() can be called inside waitUntil
     * lambdas.
     */
    private static JSONObject config() {
        try {
            return HospitalServer.shared().data("chat").getJSONObject("expertConfig").getJSONObject("E1001");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void theSettingsShowTheSavedConfiguration() {
        assertEquals("20", count.getText().toString());
        assertTrue(toggle.isChecked());
        assertTrue(count.isEnabled());
    }

    @Test
    public void consultingIsSwitchedOffAndOn() throws Exception {
        toggle.performClick();
        // Switching off must reach the server, disable the count field and store the matching flag
        // in the app's preferences.
        waitUntil(() -> config().optInt("isOpen") == 0);
        assertFalse(count.isEnabled());
        assertFalse(ToolsUtil.getToolsPreferences(settings).getBoolean("ifOpenConsult", true));
        toggle.performClick();
        waitUntil(() -> config().optInt("isOpen") == 1);
        assertTrue(count.isEnabled());
        // Switching back on leaves the saved daily count unchanged.
        assertEquals(20, config().getInt("consultNum"));
    }

    @Test
    public void theDailyCountChangesWithPlusMinusAndEnter() throws Exception {
        settings.findViewById(R.id.add).performClick();
        // The plus button both saves 21 on the server and shows 21 in the field.
        waitUntil(() -> config().optInt("consultNum") == 21 && "21".equals(count.getText().toString()));
        settings.findViewById(R.id.subtraction).performClick();
        waitUntil(() -> config().optInt("consultNum") == 20);
        // A typed value is sent only on Enter; setText alone sends nothing.
        count.setText("35");
        count.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> config().optInt("consultNum") == 35);
        assertEquals(1, config().getInt("isOpen"));
    }

    @Test
    public void anEmptyCountOrASettingThatFailedToLoadSendsNothing() throws Exception {
        // With the field empty, plus, minus and Enter must all leave the server's count at 20.
        count.setText("");
        settings.findViewById(R.id.add).performClick();
        settings.findViewById(R.id.subtraction).performClick();
        count.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(20, config().getInt("consultNum"));

        // Account 1002 has no consultation setup, so loading the settings fails with a toast.
        logIn("1002", "654321");
        Activity notExpert = open(ConsultSettingActivity.createIntent(app()));
        waitUntil(() -> "您暂未开通咨询".equals(ShadowToast.getTextOfLatestToast()));
        notExpert.findViewById(R.id.add).performClick();
        notExpert.findViewById(R.id.subtraction).performClick();
        // After the failed load, none of these controls sends a request or starts a screen.
        notExpert.findViewById(R.id.comment_num).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        notExpert.findViewById(R.id.consult_range_ll).performClick();
        notExpert.findViewById(R.id.toggleBtn).performClick();
        notExpert.findViewById(R.id.toggleBtn).performClick();
        // next returns null, so the scope row also stayed inert.
        assertNull(next(notExpert));
    }

    @Test
    public void theConsultScopeIsEdited() throws Exception {
        settings.findViewById(R.id.consult_range_ll).performClick();
        // The scope row starts SetConsultRangeActivity, and its field is filled with the saved
        // scope.
        Activity scope = next(settings);
        assertTrue(scope instanceof SetConsultRangeActivity);
        EditText text = (EditText) scope.findViewById(R.id.fast_reply_content_edit);
        assertEquals("高血压、冠心病、心律失常的用药与复查咨询", text.getText().toString());
        text.setText("高血压、冠心病的用药咨询");
        scope.findViewById(R.id.actionbar_next_step).performClick();
        waitUntil(() -> "设置咨询范围成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful save the scope screen closes itself.
        assertTrue(scope.isFinishing());
        assertEquals("高血压、冠心病的用药咨询", config().getString("consultScope"));
        // Saving the scope leaves the daily count as it was.
        assertEquals(20, config().getInt("consultNum"));
    }

    @Test
    public void aCountChangedBeforeASwitchStaysSavedAndTheFirstSwitchOnIsSaved() throws Exception {
        settings.findViewById(R.id.add).performClick();
        waitUntil(() -> config().optInt("consultNum") == 21);
        toggle.performClick();
        waitUntil(() -> config().optInt("isOpen") == 0);
        // Switching off after a change keeps the changed count of 21 on the server.
        assertEquals(21, config().getInt("consultNum"));

        Activity again = open(ConsultSettingActivity.createIntent(app()));
        EditText againCount = (EditText) again.findViewById(R.id.comment_num);
        // A fresh screen shows the count that the server now holds, which proves the earlier
        // change was saved.
        waitUntil(() -> "21".equals(againCount.getText().toString()));
        again.findViewById(R.id.toggleBtn).performClick();
        // The first switch press in the new screen turns consulting back on and is saved.
        waitUntil(() -> config().optInt("isOpen") == 1);
    }
}
