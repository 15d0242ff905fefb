/*
 * Checks the update flow started from the settings screen's check-for-new-version row. It covers
 * no dialog when nothing is newer, the optional and forced dialogs, a download with its ongoing
 * notification, cancelling and exiting a forced update, and a package sent without a length.
 * settings() logs in and opens SettingActivity, and checkForNewVersion taps the row. Each check is
 * answered in the background, so dialogs are awaited through dialogShown. The last test runs a
 * local HttpServer to serve the package.
 */
package com.talvetor.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ProgressBar;

import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.me.SettingActivity;
import com.sun.net.httpserver.HttpServer;
import com.talvetor.palmHospital.updateVersion.NewVersionDownloadService;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.HospitalServer;

public class SettingUpdateTest extends UpdateSupport {

    /**
     * Logs in before opening, because the settings screen needs a logged-in account.
     */
    private Activity settings() throws Exception {
        logIn("1001", "123456");
        return open(SettingActivity.newIntent(app()));
    }

    private void checkForNewVersion(Activity settings) {
        settings.findViewById(R.id.rl_check_new).performClick();
    }

    @Test
    public void checkForNewVersionShowsNothingWhenNoneElseItsDialog() throws Exception {
        Activity settings = settings();
        HospitalServer server = HospitalServer.shared();
        // The request count shows that the check was answered, and the extra second gives a late
        // dialog time to appear before the test asserts none did.
        int asked = server.requestCount;
        checkForNewVersion(settings);
        waitUntil(() -> server.requestCount > asked);
        long settled = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > settled);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Once a newer version is on offer, the same row shows the optional dialog with a cancel
        // button.
        release("1.1", 1.0);
        checkForNewVersion(settings);
        AlertDialog dialog = dialogShown();
        assertEquals("最新版本：1.1\n更新内容：修复考勤定位问题", message(dialog));
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void downloadServiceStartedFromSettingsNotifiesProgressThenOpensInstaller() throws Exception {
        Activity settings = settings();
        release("1.1", 1.0);
        checkForNewVersion(settings);
        NewVersionDownloadService service = downloadService();
        press(dialogShown(), DialogInterface.BUTTON_POSITIVE);
        AlertDialog updating = dialogShown();
        // The worker waits on this latch, so the notification can be read while the download is
        // still in progress.
        CountDownLatch go = new CountDownLatch(1);
        startHeld(service, go);

        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification progress = shadowOf(notifications).getNotification(345738745);
        // While the download runs, its notification is ongoing and shows the progress value
        // reached at the hold.
        assertTrue((progress.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("下载新版本", progress.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(28, progress.extras.getInt(Notification.EXTRA_PROGRESS));
        // Releasing the worker lets the download finish and open the installer.
        go.countDown();

        Intent installer = installerOpened();
        assertEquals("palm-hospital update package", read(new File(installer.getData().getPath())));
        waitUntil(() -> !updating.isShowing());
        assertEquals(100, ((ProgressBar) updating.findViewById(R.id.horizontal_paged_loading)).getProgress());
        assertTrue(settings.isFinishing());
        // The progress notification is removed once the download is done.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void cancellingAForcedDownloadStopsItAndExits() throws Exception {
        Activity settings = settings();
        release("1.2", 1.1);
        checkForNewVersion(settings);
        downloadService();
        press(dialogShown(), DialogInterface.BUTTON_POSITIVE);
        AlertDialog updating = dialogShown();
        // The positive button of the forced dialog starts the download service.
        assertEquals(NewVersionDownloadService.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());

        // The exit is trapped before the press so that exitAsked can report the exit the cancel
        // asks for.
        trapExit();
        press(updating, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(NewVersionDownloadService.class.getName(),
                shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertTrue(exitAsked());
    }

    @Test
    public void exitOnAForcedUpdateEndsTheApp() throws Exception {
        Activity settings = settings();
        release("1.2", 1.1);
        checkForNewVersion(settings);
        AlertDialog forced = dialogShown();
        assertEquals("您当前的版本过低，请升级后重新登录", message(forced));
        // A forced update cannot be cancelled, so exit is the only way other than downloading.
        assertFalse(shadowOf(forced).isCancelable());

        trapExit();
        press(forced, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(exitAsked());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aVersionOfThreePartsIsOfferedToo() throws Exception {
        Activity settings = settings();
        release("1.0.1", 1.0);
        checkForNewVersion(settings);
        assertEquals("最新版本：1.0.1\n更新内容：修复考勤定位问题", message(dialogShown()));
    }

    @Test
    public void aPackageSentWithoutItsLengthIsStillInstalled() throws Exception {
        // Port 0 lets the system pick a free port, and the actual port is read back when the URL
        // is built.
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chunked.createContext("/", exchange -> {
            // A length of 0 makes HttpServer send the body chunked, with no Content-Length header.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("palm-hospital update package".getBytes(StandardCharsets.UTF_8));
            }
        });
        chunked.start();
        try {
            NewVersionDownloadService service = downloadService();
            // The service is driven directly with a URL to the local server, so the download has
            // no length to go by.
            service.onStartCommand(NewVersionDownloadService.createIntent(settings(),
                    "http://127.0.0.1:" + chunked.getAddress().getPort() + "/palm-hospital.apk"), 0, 1);
            assertEquals("palm-hospital update package", read(new File(installerOpened().getData().getPath())));
        } finally {
            // The server is stopped even if the download or its check fails.
            chunked.stop(0);
        }
    }
}
