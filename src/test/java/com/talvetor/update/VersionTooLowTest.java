/*
 * Checks that when the lowest accepted version is 1.1, the home screen shows the too-low dialog,
 * and that its positive button leads to an 更新中 dialog; running the download service then ends with
 * an APK installer intent and a System.exit request.
 */
package com.talvetor.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.updateVersion.NewVersionDownloadService;

import org.junit.Test;

public class VersionTooLowTest extends UpdateSupport {

    @Test
    public void aCallAnsweredTooLowOffersTheLatestVersionThenInstallsAndExits() throws Exception {
        logIn("1001", "123456");
        // versionName and lowestVersion are both 1.1, so the only version on offer is also the
        // lowest one allowed.
        release("1.1", 1.1);
        open(HomeActivity.createIntent(app()));
        AlertDialog tooLow = dialogShown();
        assertEquals("您的版本过低，请下载最新版本", message(tooLow));
        assertEquals("退出", tooLow.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // Registered before the press, so the service is in place when pressing leads the app to
        // start it.
        NewVersionDownloadService service = downloadService();
        press(tooLow, DialogInterface.BUTTON_POSITIVE);
        // Since dialogShown skips ProgressDialog, the dialog titled 更新中 is some other kind of
        // AlertDialog.
        assertEquals("更新中", shadowOf(dialogShown()).getTitle().toString());
        // Trapped only now that no click remains, so the exit that follows the install is recorded
        // in exitAsked rather than ending the test JVM.
        trapExit();
        startCommand(service);
        // The download runs on the service's worker, so the test waits for the exit request rather
        // than relying on startCommand's return.
        waitUntil(this::exitAsked);
        assertEquals("application/vnd.android.package-archive", installerOpened().getType());
    }
}
