/*
 * Helpers shared by the update tests, built around the shared HospitalServer, Robolectric's dialog
 * and service shadows, and System.exit. release edits the version record that the server builds
 * its checkAppVersion answer from. The dialog helpers wait for dialogs and click them as a user
 * would. The service helpers put the download service where the host would create and bind it,
 * then run it; the installer helpers read back the intent that opens the install. Register the
 * service before the code under test binds it, and call trapExit before anything can call
 * System.exit; the @After step removes the trap.
 */
package com.talvetor.update;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.talvetor.TestSupport;
import com.talvetor.palmHospital.updateVersion.CallbackRegistrar;
import com.talvetor.palmHospital.updateVersion.DownloadCallbackStub;
import com.talvetor.palmHospital.updateVersion.NewVersionDownloadService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.HospitalServer;

/** What the update tests share: the server's release, dialogs, the download service, the app's exit. */
abstract class UpdateSupport extends TestSupport {

    /**
     * The dialog that dialogShown last returned, so the next call waits until the latest dialog is
     * a different one. It is null at first, so the first call accepts any showing dialog.
     */
    private AlertDialog seen;
    /**
     * The security manager that was installed when trapExit ran; releaseExit puts it back. It
     * stays null in tests that never call trapExit.
     */
    private SecurityManager before;
    /**
     * Set by the trapped checkExit on whichever thread calls System.exit, and read on the test
     * thread through exitAsked, hence volatile.
     */
    private volatile boolean exitAsked;

    /** The server now offers this version and accepts nothing below lowest. */
    static void release(String versionName, double lowest) throws Exception {
        // Edits the shared server's data in place, so every later checkAppVersion answer carries
        // these values. For example, release("1.1", 1.1) makes that answer's versionName "1.1" and
        // lowestVersion 1.1, while versionCode, desc and downPath stay as the data had them.
        JSONObject version = HospitalServer.shared().data("accounts").getJSONObject("version");
        version.put("versionName", versionName).put("lowestVersion", lowest);
    }

    /** Waits for a dialog that was not shown before (a background task's progress dialog aside). */
    AlertDialog dialogShown() throws InterruptedException {
        // Each check reads the latest dialog afresh. Before any dialog exists, latest and seen are
        // both null, so the first comparison fails before isShowing is reached. ProgressDialog is
        // an AlertDialog too, so without that test a background task's progress would be taken for
        // the awaited dialog.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != seen
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        seen = ShadowAlertDialog.getLatestAlertDialog();
        return seen;
    }

    /** Presses a dialog's button as a user does; an exit it asks for is trapped (see {@link #trapExit}). */
    static void press(AlertDialog dialog, int which) {
        // A trapped System.exit ends the click with a SecurityException; catching it lets the test
        // go on and check exitAsked instead.
        try {
            // The click runs the button's listener on the calling thread. Idling the main looper
            // then runs whatever the listener posted, such as a dialog it shows, before the test
            // looks.
            dialog.getButton(which).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (SecurityException exit) {
            // System.exit, trapped
        }
    }

    static String message(AlertDialog dialog) {
        // Read through the Robolectric shadow, because AlertDialog has no public getter for its
        // message.
        return shadowOf(dialog).getMessage().toString();
    }

    /** The download service as the host makes it: created, and bound to whoever binds it. */
    static NewVersionDownloadService downloadService() {
        // create() runs the service's onCreate as the system would. Nothing starts it yet; that
        // waits for startCommand.
        NewVersionDownloadService service = Robolectric.buildService(NewVersionDownloadService.class).create().get();
        // From now on, any bindService for this component receives this service's own binder, so
        // the app and the test reach one instance. Set it up before the code under test binds.
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), NewVersionDownloadService.class), service.onBind(null));
        return service;
    }

    /** Hands the service the intent the app started it with; it downloads on its own worker thread. */
    static void startCommand(NewVersionDownloadService service) {
        // Takes the oldest intent the app passed to startService that nothing has taken yet (null
        // if there is none) and delivers it with flags 0 and start id 1. Call it only after the
        // app has started the service, for example after the update button was pressed.
        service.onStartCommand(shadowOf(app()).getNextStartedService(), 0, 1);
    }

    /**
     * Starts the download and holds its worker at the first progress report until go is
     * counted down, so the test can act while the download is under way; returns the worker.
     */
    static Thread startHeld(NewVersionDownloadService service, CountDownLatch go) throws Exception {
        // A one-element array, because the anonymous callback can capture only effectively final
        // locals yet has to hand the thread back. The callback is registered before startCommand,
        // so the very first progress report reaches it.
        Thread[] worker = new Thread[1];
        ((CallbackRegistrar) service.onBind(null)).register(new DownloadCallbackStub() {
            @Override
            public void onProgress(int percent, long current, long total) {
                // Each report overwrites this with the reporting thread; startHeld waits for the
                // first one.
                worker[0] = Thread.currentThread();
                try {
                    // The worker blocks here, mid-download, until the test counts go down; after
                    // that, later reports pass straight through. The await's result is ignored, so
                    // if go is never counted down, each report waits 15 seconds and the download
                    // then goes on.
                    go.await(15, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // An interrupt surfaces on the worker as an unchecked exception, because
                    // onProgress cannot throw a checked one.
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void onStatus(int status) {
            }
        });
        startCommand(service);
        // Returns only once a report has arrived, so the worker is known to be parked at go when
        // the test resumes.
        waitUntil(() -> worker[0] != null);
        return worker[0];
    }

    /** The package installer's intent, once something started one (null when nothing did). */
    static Intent installer() {
        // Each getNextStartedActivity removes the intent from Robolectric's queue. Intents read on
        // the way to the installer are therefore gone for later checks, and a second call will not
        // find the same installer intent again.
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
            // The installer is recognised by ACTION_VIEW alone; callers check the type themselves.
            if (Intent.ACTION_VIEW.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    static Intent installerOpened() throws InterruptedException {
        Intent[] opened = new Intent[1];
        // The assignment inside the condition keeps the intent found on the successful try; the
        // array lets the lambda write it.
        waitUntil(() -> (opened[0] = installer()) != null);
        return opened[0];
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** From now on in this test System.exit only records that it was asked for (it throws where called). */
    void trapExit() {
        // Saved so releaseExit can restore it. Call this once per test: a second call would save
        // the trapping manager itself.
        before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission leaves the rest of the test unaffected. It also lets
            // releaseExit replace this manager later, since that replacement is itself checked
            // through checkPermission.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitAsked = true;
                // Throwing stops System.exit before the JVM ends. The exception travels up the
                // caller's stack; press catches it when the exit comes from a click.
                throw new SecurityException("exit " + status);
            }
        });
    }

    boolean exitAsked() {
        return exitAsked;
    }

    @After
    public void releaseExit() {
        // Runs after every test and compares by identity, so it changes nothing in tests that
        // never called trapExit.
        if (System.getSecurityManager() != before) {
            System.setSecurityManager(before);
        }
    }
}
