/*
 * Gives every Robolectric test the same footing. Before each test the shared HospitalServer is
 * reset to its seed data, and after each test the application reference is dropped so the JVM
 * keeps running. Background work reaches a screen only when the main looper runs, so waitUntil,
 * open and next all idle it, and assertions belong after one of them. A typical test logs in,
 * opens a screen, waits for a known text, then inspects texts.
 */
package com.talvetor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.server.api.ApiService;
import com.talvetor.server.api.HttpService;
import com.talvetor.server.config.CryptoUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;
import standin.HospitalServer;

/** What the tests share: the stand-in server, waiting for background tasks, logging in. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {

    @Before
    public void startServer() throws Exception {
        // Runs before each test so no change to the server data leaks from one test into the next.
        server();
    }

    /**
     * The app's onTerminate is its "exit": it ends the process with System.exit. Robolectric calls
     * onTerminate after each test unless the application is gone by then.
     */
    @After
    public void keepProcess() {
        RuntimeEnvironment.application = null;
    }

    /** The stand-in server, started once per JVM and back on its seed data. */
    public static HospitalServer server() throws Exception {
        HospitalServer server = HospitalServer.shared();
        // reset runs on every call, so calling server() partway through a test also discards that
        // test's changes to the data.
        server.reset();
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static <T> T inject(Class<T> type) {
        return RoboGuice.getInjector(app()).getInstance(type);
    }

    /** Runs the main looper until the condition holds (RoboAsyncTasks post back to it). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is fifteen seconds of wall-clock time from now; a condition still false
        // after that fails the test.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idle before checking, so results already posted are delivered first; a condition
            // that already holds returns after one pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // The pause gives background threads real time to finish and post back before the next
            // idle.
            Thread.sleep(10);
        }
    }

    /** Logs in as the app's LoginTask does, and keeps the person as the login screen does. */
    public static void logIn(String account, String password) throws Exception {
        // The password goes through CryptoUtil.encrypt before login. The returned person is stored
        // on the application, so screens that read it find a logged-in user.
        ApiService api = inject(ApiService.class);
        ((com.talvetor.palm.wuhantongjiyihu.application.PalmHospitalApplication) app())
                .setPersonInfo(api.login(account, CryptoUtil.encrypt(password)));
    }

    public static boolean loggedIn() {
        return inject(HttpService.class).isLoggedIn();
    }

    /** The manifest's launcher activity, started as the host starts it. */
    public static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        // Takes the first match, so a manifest with several launcher activities starts whichever
        // one the package manager lists first.
        ResolveInfo launcher = app().getPackageManager().queryIntentActivities(main, 0).get(0);
        return open(main.setClassName(app(), launcher.activityInfo.name));
    }

    /** Builds and shows the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws Exception {
        // Loads the class the intent's component names, so the intent must be explicit; an intent
        // with no component fails here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, resume and visible; the idle that follows delivers anything
        // those callbacks posted.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The screen the activity started, or null when it started none. */
    public static Activity next(Activity activity) throws Exception {
        // Each call takes the oldest started intent off the queue, so successive calls walk
        // through successive starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : open(intent);
    }

    /** The texts a screen shows, its action bar included. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts a view and the views in it show. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Views that are invisible or gone are skipped along with everything inside them, so
        // hidden rows never reach the result.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field reports its hint instead, so placeholder text counts as shown.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
