/*
 * Checks the update offer shown when the home screen opens, for a version string of two or of
 * three parts, and that cancelling a download started from home stops it before any installer
 * opens. Each test logs in and calls release before opening HomeActivity. The update flow runs in
 * the background, so the dialogs are awaited through dialogShown. The cancel test holds the
 * download's worker on a latch so the cancel lands while the download is still running.
 */
package com.talvetor.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.updateVersion.NewVersionDownloadService;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class HomeUpdateTest extends UpdateSupport {

    @Test
    public void openingHomeShowsTheUpdateDialog() throws Exception {
        logIn("1001", "123456");
        // With 1.0 as the second argument, these tests expect the optional update dialog and not
        // the forced one.
        release("1.1", 1.0);
        open(HomeActivity.createIntent(app()));
        AlertDialog dialog = dialogShown();
        assertEquals("最新版本：1.1\n更新内容：修复考勤定位问题", message(dialog));
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancellingTheHomeDownloadStopsIt() throws Exception {
        logIn("1001", "123456");
        release("1.1", 1.0);
        open(HomeActivity.createIntent(app()));
        NewVersionDownloadService service = downloadService();
        press(dialogShown(), DialogInterface.BUTTON_POSITIVE);
        AlertDialog updating = dialogShown();
        // The worker started by startHeld waits on this latch, so the download is still in
        // progress when the cancel is pressed.
        CountDownLatch go = new CountDownLatch(1);
        Thread worker = startHeld(service, go);

        // The negative button of the progress dialog closes it and stops the download service.
        press(updating, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(updating.isShowing());
        assertEquals(NewVersionDownloadService.class.getName(),
                shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        // The test calls onDestroy itself and only then lets the worker go, so the worker finishes
        // after the service has been torn down.
        service.onDestroy();
        go.countDown();
        // The join is bounded so a stuck worker cannot hang the test.
        worker.join(15000);
        // No installer is opened once the download has been cancelled.
        assertNull(installer());
    }

    @Test
    public void aVersionOfThreePartsIsOfferedToo() throws Exception {
        logIn("1001", "123456");
        release("1.0.1", 1.0);
        open(HomeActivity.createIntent(app()));
        assertEquals("最新版本：1.0.1\n更新内容：修复考勤定位问题", message(dialogShown()));
    }
}
