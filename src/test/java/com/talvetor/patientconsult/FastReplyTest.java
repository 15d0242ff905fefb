/*
 * Checks the expert's fast reply screens: the list, deleting after a confirm, adding and editing.
 * Each test starts from openFastReplies, which logs in as E1001 and waits for the first reply to
 * show. Results are read back from the fastReplies array that HospitalServer holds. That array
 * starts with three entries, so a delete leaves two and an add lands at index 3. List child 0 and
 * list position 0 are the header, so data row n is child and position n + 1.
 */
package com.talvetor.patientconsult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.talvetor.TestSupport;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.patientconsult.AddFastReplyActivity;
import com.talvetor.palmHospital.patientconsult.FastReplySettingActivity;

import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.HospitalServer;

/** Jobs 28-31: the expert's fast replies. */
public class FastReplyTest extends TestSupport {

    private Activity manage;
    private ListView list;

    @Before
    public void openFastReplies() throws Exception {
        logIn("1001", "123456");
        manage = open(FastReplySettingActivity.createIntent(app(), "ConsultSettingActivity"));
        list = (ListView) manage.findViewById(R.id.fast_reply_xlistview);
        // The list loads in the background, and this text is the first reply, so its arrival marks
        // the loaded list.
        waitUntil(() -> texts(manage).contains("您好，请详细描述一下症状和持续时间。"));
    }

    private static JSONArray replies() {
        try {
            return HospitalServer.shared().data("chat").getJSONArray("fastReplies");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void theExpertsFastRepliesAreListed() {
        List<String> texts = texts(manage);
        assertTrue(texts.contains("建议尽快到门诊就诊，完善相关检查。"));
        // The list must leave out this text.
        assertFalse(texts.contains("请按时服药，注意休息。"));
    }

    @Test
    public void aFastReplyIsDeletedAfterConfirming() throws Exception {
        // Child 1 is the first data row, the reply the next wait expects to disappear.
        list.getChildAt(1).findViewById(R.id.fast_reply_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Nothing is deleted until the dialog's positive button is pressed.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "删除快捷用语成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> !texts(manage).contains("您好，请详细描述一下症状和持续时间。"));
        assertTrue(texts(manage).contains("建议尽快到门诊就诊，完善相关检查。"));
        // The server's array shrinks from three to two.
        assertEquals(2, replies().length());
    }

    @Test
    public void aFastReplyIsAdded() throws Exception {
        manage.findViewById(R.id.actionbar_next_step).performClick();
        // The action bar button opens AddFastReplyActivity.
        Activity add = next(manage);
        assertTrue(add instanceof AddFastReplyActivity);
        ((EditText) add.findViewById(R.id.fast_reply_content_edit)).setText("检查结果出来后请上传给我看看。");
        add.findViewById(R.id.actionbar_next_step).performClick();
        waitUntil(() -> "添加快捷回复成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(add.isFinishing());
        // The new reply is appended after the three existing ones and carries the logged-in
        // expert's id.
        assertEquals("检查结果出来后请上传给我看看。", replies().getJSONObject(3).getString("content"));
        assertEquals("E1001", replies().getJSONObject(3).getString("expertId"));
    }

    @Test
    public void aFastReplyIsEdited() throws Exception {
        // Position 2 is the second data row, which matches index 1 in the server's array.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Activity edit = next(manage);
        EditText text = (EditText) edit.findViewById(R.id.fast_reply_content_edit);
        assertEquals("建议尽快到门诊就诊，完善相关检查。", text.getText().toString());
        text.setText("建议本周内到心内科门诊就诊。");
        edit.findViewById(R.id.actionbar_next_step).performClick();
        waitUntil(() -> "修改快捷回复成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful edit closes the edit screen and replaces the content at the same index.
        assertTrue(edit.isFinishing());
        assertEquals("建议本周内到心内科门诊就诊。", replies().getJSONObject(1).getString("content"));
    }
}
