/*
 * Helpers for the me tests: me() logs in and opens ActivityMe, waiting until the user's name
 * shows; tap clicks a view and idles the main looper; tapTo also opens the activity that tap
 * started; held reads the server's current data.
 */
package com.talvetor.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.talvetor.TestSupport;
import com.talvetor.palmHospital.me.ActivityMe;

/** The "me" screen of a logged-in user, and taps that lead on from a screen. */
abstract class MeSupport extends TestSupport {

    static Activity me(String account, String password, String name) throws Exception {
        logIn(account, password);
        Activity me = open(ActivityMe.newIntent(app()));
        // Waiting for the name means the profile request has been answered before a test uses the
        // screen.
        waitUntil(() -> texts(me).contains(name));
        return me;
    }

    static Activity me() throws Exception {
        return me("1001", "123456", "张明");
    }

    /** What the stand-in holds now (server() would put it back on its seed). */
    static org.json.JSONObject held(String seed) throws Exception {
        return standin.HospitalServer.shared().data(seed);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted, such as a started activity or a dialog, before
        // the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view and opens the screen it starts. */
    static Activity tapTo(Activity activity, int id) throws Exception {
        tap(activity, id);
        return next(activity);
    }
}
