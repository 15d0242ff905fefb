/*
 * Checks the update checks that the login screen makes each time it starts: the optional dialog,
 * the forced dialog, the download with progress and installer, and version strings of three parts.
 * Each test first clears the is_first_open preference and calls release. Only then does it build
 * LoginActiviy, whose start runs the check. The download test runs the service by hand through
 * startCommand and then follows its result to the installer intent and the file it points to.
 */
package com.talvetor.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ProgressBar;

import com.talvetor.common.util.ToolsUtil;
import com.talvetor.palm.wuhantongji.login.LoginActiviy;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.updateVersion.NewVersionDownloadService;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LoginUpdateTest extends UpdateSupport {

    @Test
    public void eachStartOfLoginChecksVersionOptionalThenForced() throws Exception {
        // The preference is written before the activity is built, so the check sees it on the
        // first start.
        ToolsUtil.getToolsPreferences(app()).edit().putBoolean("is_first_open", false).commit();
        release("1.1", 1.0);
        ActivityController<LoginActiviy> login = Robolectric.buildActivity(LoginActiviy.class).setup();
        AlertDialog optional = dialogShown();
        assertEquals("最新版本：1.1\n更新内容：修复考勤定位问题", message(optional));
        assertEquals("下载", optional.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(optional, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(optional.isShowing());

        // Raising the second argument to 1.1 makes the next check demand an update.
        release("1.2", 1.1);
        // Stopping and starting the activity again runs the version check a second time.
        login.stop().restart().start();
        AlertDialog forced = dialogShown();
        assertEquals("您当前的版本过低，请升级后重新登录", message(forced));
        // The forced dialog cannot be cancelled, so the user can only exit or download.
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals("退出", forced.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("下载最新版本", forced.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void downloadFromLoginDialogShowsProgressThenOpensInstaller() throws Exception {
        ToolsUtil.getToolsPreferences(app()).edit().putBoolean("is_first_open", false).commit();
        release("1.1", 1.0);
        LoginActiviy login = Robolectric.buildActivity(LoginActiviy.class).setup().get();
        NewVersionDownloadService service = downloadService();
        press(dialogShown(), DialogInterface.BUTTON_POSITIVE);
        AlertDialog updating = dialogShown();
        assertEquals("更新中", shadowOf(updating).getTitle().toString());

        // The service captured from the download press is run here, so the download happens in
        // this test.
        startCommand(service);
        Intent installer = installerOpened();
        // The installer intent carries the APK MIME type.
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The file handed to the installer holds exactly the bytes the server sent.
        assertEquals("palm-hospital update package", read(new File(installer.getData().getPath())));
        waitUntil(() -> !updating.isShowing());
        // The progress bar reaches 100 before the dialog closes.
        assertEquals(100, ((ProgressBar) updating.findViewById(R.id.horizontal_paged_loading)).getProgress());
        // Opening the installer also finishes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void aVersionOfThreePartsIsOfferedToo() throws Exception {
        ToolsUtil.getToolsPreferences(app()).edit().putBoolean("is_first_open", false).commit();
        release("1.0.1", 1.0);
        Robolectric.buildActivity(LoginActiviy.class).setup();
        assertEquals("最新版本：1.0.1\n更新内容：修复考勤定位问题", message(dialogShown()));
    }
}
