/*
 * Shared setup for the login, home and H5 page tests. Before each test it notes the threads
 * already running a SafeAsyncTask; after each test it waits until every task thread started since
 * then has ended, so no late result lands in the next test. form() launches the app at the login
 * form with the first-run guide skipped, and home() logs in and opens HomeActivity, waiting for
 * its one loading dialog. type, started and tap fill the login fields, name the screen started and
 * press a home grid item.
 */
package com.talvetor.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.talvetor.TestSupport;
import com.talvetor.common.util.ToolsUtil;
import com.talvetor.palm.wuhantongji.login.LoginActiviy;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.home.HomeActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

/** What the login, home and H5 page tests share: their screens, and an end that leaves no task running. */
public abstract class HomeSupport extends TestSupport {

    /**
     * Task threads that were already running when the test began. settle() ignores them, so tasks
     * left by earlier tests cannot block this one.
     */
    private Set<Thread> leftOver;

    @Before
    public void noteTasksLeftOver() {
        leftOver = taskThreads();
    }

    /** Runs the main looper until the background tasks this test started have ended, so none posts into the next. */
    @After
    public void settle() throws InterruptedException {
        waitUntil(() -> {
            Set<Thread> running = taskThreads();
            // Only task threads that are new since the test began count.
            running.removeAll(leftOver);
            return running.isEmpty();
        });
    }

    private static Set<Thread> taskThreads() {
        Set<Thread> threads = new HashSet<>();
        // Scans every live thread's stack. A frame whose class name starts with the SafeAsyncTask
        // name, inner classes included, marks the thread; the set keeps each thread once.
        Thread.getAllStackTraces().forEach((thread, frames) -> {
            for (StackTraceElement frame : frames) {
                if (frame.getClassName().startsWith("roboguice.util.SafeAsyncTask")) {
                    threads.add(thread);
                }
            }
        });
        return threads;
    }

    /** The login form as a later start shows it (the guide was seen on the first), its version check done. */
    public LoginActiviy form() throws Exception {
        // Clearing is_first_open makes the launch go to the login form. commit() writes before the
        // launch reads it.
        ToolsUtil.getToolsPreferences(app()).edit().putBoolean("is_first_open", false).commit();
        LoginActiviy login = (LoginActiviy) launch();
        // Waits for the startup tasks, such as the version check, before returning the form.
        settle();
        return login;
    }

    public static void type(Activity screen, String number, String password) {
        ((EditText) screen.findViewById(R.id.numb)).setText(number);
        ((EditText) screen.findViewById(R.id.pwd)).setText(password);
    }

    public static String started(Activity activity) {
        // Throws if the activity has started no screen.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Home for the account, once its attendance times have come. */
    public static Activity home(String account, String password) throws Exception {
        logIn(account, password);
        // Counts the dialogs shown so far, so the wait below needs exactly one new dialog that has
        // closed.
        int shown = ShadowDialog.getShownDialogs().size();
        Activity home = open(HomeActivity.createIntent(app()));
        waitUntil(() -> ShadowDialog.getShownDialogs().size() == shown + 1 && !ShadowDialog.getLatestDialog().isShowing());
        return home;
    }

    /** Taps the grid item that shows the title. */
    public static void tap(Activity home, String title) {
        GridView grid = (GridView) home.findViewById(R.id.home_gridview);
        // Only the item views currently laid out are searched. The position passed is the first
        // visible position plus the child index.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.home_gridview_item_text)).getText().toString())) {
                grid.performItemClick(item, grid.getFirstVisiblePosition() + i, i);
                return;
            }
        }
        // Fails the test when no visible item shows the title.
        throw new AssertionError("no grid item " + title);
    }
}
