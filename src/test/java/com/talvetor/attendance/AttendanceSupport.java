/*
 * Gives the attendance tests one way to seed and read the server's attendance data, to place the
 * device, and to watch dialogs and toasts. Tests put records, times or holidays into sign() before
 * opening a screen, then read the user's lists back to see what a request stored. fix() plants the
 * GPS fix that a screen reads when it locates. settled() and alert() are the conditions tests pass
 * to waitUntil, so they pause until loading dialogs close or until a real alert is up.
 */
package com.talvetor.attendance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.talvetor.TestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.HospitalServer;

/** What the attendance tests share: the stand-in's attendance data, the device's location, dialogs. */
abstract class AttendanceSupport extends TestSupport {

    /** The stand-in's attendance data (sign.json as the requests have changed it). */
    static JSONObject sign() throws Exception {
        return HospitalServer.shared().data("sign");
    }

    /** The logged-in test user's records, appeals or leaves ("signs", "appeals", "vacations"). */
    static JSONArray mine(String list) throws Exception {
        // The lists are keyed by account "1001", the account every attendance test logs in with.
        return sign().getJSONObject(list).getJSONArray("1001");
    }

    static JSONObject recordOf(String day) throws Exception {
        // Searches linearly and reads the list again on each pass. The first record whose date
        // string equals the day wins; the day is the ISO form that LocalDate.toString gives.
        for (int i = 0; i < mine("signs").length(); i++) {
            if (mine("signs").getJSONObject(i).getString("date").equals(day)) {
                return mine("signs").getJSONObject(i);
            }
        }
        // Tests assert null here to show that a refused punch stored nothing for the day.
        return null;
    }

    /** Gives the device a GPS fix at the point (the newest fix is the one the location service hands on). */
    static void fix(double longitude, double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        // Stamped with the current time so this fix counts as the newest one.
        location.setTime(System.currentTimeMillis());
        // Goes through the Robolectric shadow, so a screen asking the manager for the last GPS
        // location receives this point.
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    static LocationManager locationManager() {
        return (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** No dialog showing: the screen's own loads and the tasks' progress are over. */
    static boolean settled() {
        // Also true when no dialog was ever shown, so this alone does not prove that a screen has
        // loaded.
        return ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
    }

    /** Waits for the next alert dialog that is showing. */
    static AlertDialog alert() throws Exception {
        // ProgressDialog is an AlertDialog, so it has to be excluded; otherwise a loading dialog
        // would be returned instead of the prompt.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(AlertDialog dialog) {
        // Reads the message the shadow recorded for the dialog.
        return shadowOf(dialog).getMessage().toString();
    }
}
