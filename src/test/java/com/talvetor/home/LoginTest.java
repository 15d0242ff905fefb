/*
 * Tests of the login form: a staff number and password that log in, store the account and lead to
 * home; later launches that skip the form; checks made before anything is sent; the one account a
 * device is bound to; and the icons that clear each field. The form comes from form(), and
 * type(login, number, password) fills both fields. A click on R.id.login either shows a toast at
 * once or starts a request whose outcome the tests wait for.
 */
package com.talvetor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.talvetor.common.util.ToolsUtil;
import com.talvetor.palm.wuhantongji.login.LoginActiviy;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palm.wuhantongjiyihu.application.PalmHospitalApplication;
import com.talvetor.palmHospital.home.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends HomeSupport {

    @Test
    public void staffNumberAndPasswordLogInAndLaterStartsGoStraightHome() throws Exception {
        LoginActiviy login = form();
        type(login, "1001", "123456");
        login.findViewById(R.id.login).performClick();
        // A successful login finishes the form, so waiting on isFinishing covers the whole request
        // and its answer.
        waitUntil(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张明", ((PalmHospitalApplication) app()).getPersonInfo().getUserName());
        // The account is saved under the account key of the tools preferences, the same key the
        // device-binding test below seeds by hand.
        assertEquals("1001", ToolsUtil.getToolsPreferences(app()).getString("account", ""));
        assertEquals(HomeActivity.class.getName(), started(login));

        // With the login kept, a new launch finishes at once and starts home without showing the
        // form.
        Activity later = launch();
        assertTrue(later.isFinishing());
        assertEquals(HomeActivity.class.getName(), started(later));
    }

    @Test
    public void emptyFieldsSendNothingAndAWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActiviy login = form();
        login.findViewById(R.id.login).performClick();
        assertEquals("工号不能为空", ShadowToast.getTextOfLatestToast());
        // A password of only spaces is refused as empty, just like a missing staff number.
        type(login, "1001", "  ");
        login.findViewById(R.id.login).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // Sleeping and then idling the main looper gives any background request time to post a
        // progress dialog; finding none shows the refused input was never sent.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        type(login, "1001", "111111");
        login.findViewById(R.id.login).performClick();
        waitUntil(() -> "工号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The server's message is shown as it is, and the form stays open with no one logged in.
        assertFalse(login.isFinishing());
        assertFalse(loggedIn());
    }

    @Test
    public void theDeviceKeepsToTheAccountStoredOnIt() throws Exception {
        // Seeding the stored account binds the device to 1001: the number field is filled in, its
        // clear icon is hidden, and another account is refused before anything is sent.
        ToolsUtil.getToolsPreferences(app()).edit().putString("account", "1001").commit();
        LoginActiviy login = form();
        assertEquals("1001", ((EditText) login.findViewById(R.id.numb)).getText().toString());
        assertEquals(View.GONE, login.findViewById(R.id.login_delNumb_iv).getVisibility());
        type(login, "1002", "654321");
        login.findViewById(R.id.login).performClick();
        assertEquals("请登录您自己的帐号", ShadowToast.getTextOfLatestToast());
        // As above, the absence of a dialog shows the other account was refused on the device.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        // The bound account itself still logs in.
        type(login, "1001", "123456");
        login.findViewById(R.id.login).performClick();
        waitUntil(login::isFinishing);
    }

    @Test
    public void theClearIconsEmptyTheirFields() throws Exception {
        LoginActiviy login = form();
        type(login, "1001", "123456");
        View clearNumber = login.findViewById(R.id.login_delNumb_iv);
        View clearPassword = login.findViewById(R.id.login_delPwd_iv);
        // Each clear icon shows only while its field holds text and hides again once the field is
        // emptied.
        assertEquals(View.VISIBLE, clearNumber.getVisibility());
        assertEquals(View.VISIBLE, clearPassword.getVisibility());
        clearNumber.performClick();
        clearPassword.performClick();
        assertEquals("", ((EditText) login.findViewById(R.id.numb)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.pwd)).getText().toString());
        assertEquals(View.GONE, clearNumber.getVisibility());
        assertEquals(View.GONE, clearPassword.getVisibility());
    }
}
