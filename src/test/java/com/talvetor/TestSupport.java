package com.talvetor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.talvetor.server.api.ApiService;
import com.talvetor.server.api.HttpService;
import com.talvetor.server.config.CryptoUtil;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;
import standin.HospitalServer;

/** What the tests share: the stand-in server, waiting for background tasks, logging in. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {

    @Before
    public void startServer() throws Exception {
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
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(10);
        }
    }

    /** Logs in as the app's LoginTask does, and keeps the person as the login screen does. */
    public static void logIn(String account, String password) throws Exception {
        ApiService api = inject(ApiService.class);
        ((com.talvetor.palm.wuhantongjiyihu.application.PalmHospitalApplication) app())
                .setPersonInfo(api.getPersonInfo(account, CryptoUtil.encrypt(password)));
    }

    public static boolean loggedIn() {
        return inject(HttpService.class).isLoggedIn();
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
