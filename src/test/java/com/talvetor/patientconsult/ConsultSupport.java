/*
 * Helpers the consultation tests share for reading and working a list with a header and a footer.
 * rows and row turn adapter positions into text or views, and loadMore and pullDown stand in for a
 * footer tap and a finger pull. popup and windowAlpha look at the activity's windows, and held
 * reaches into the consult data that HospitalServer holds. Every list helper assumes the list's
 * adapter is a HeaderViewListAdapter, with the header at position 0 and the footer last.
 */
package com.talvetor.patientconsult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.talvetor.TestSupport;
import com.talvetor.palm.wuhantongjiyihu.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.HospitalServer;

/** What the consultation tests share: list rows, pulling and tapping the list's ends, popups. */
abstract class ConsultSupport extends TestSupport {

    /** The rows the list shows (header and footer left out), each as its visible texts joined by spaces. */
    static List<String> rows(ListView list) {
        // Each row is built by a fresh getView with no view to reuse, so rows outside the screen
        // are read too.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter(list).getCount(); i++) {
            rows.add(String.join(" ", texts(adapter(list).getView(i, null, list))));
        }
        return rows;
    }

    /** The list's own adapter, inside the wrapper that adds its header and footer. */
    static BaseAdapter adapter(ListView list) {
        // Throws ClassCastException if the list has no header or footer, since only then is the
        // adapter wrapped.
        return (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The row view the list shows at a data position, scrolled to (the header is the list's first row). */
    static View row(ListView list, int position) {
        // Data position 0 is list position 1, because the header comes first.
        list.setSelection(position + 1);
        // Running the main looper lets the list lay out its rows at the new selection before a
        // child is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Children are counted from the first visible row, so the list position is moved by
        // getFirstVisiblePosition.
        return list.getChildAt(position + 1 - list.getFirstVisiblePosition());
    }

    /**
     * Scrolls a comment list down and back up, so rows are drawn again in reused views, and checks
     * that each approved or rejected row shows its 评分 label and that a tap on its state opens no
     * review popup.
     */
    static void assertReviewedRowsShowTheirOwnState(Activity activity, ListView list) {
        int count = adapter(list).getCount();
        // The first count steps go down the rows and the rest come back up. For count 3, the
        // positions are 0, 1, 2, 2, 1, 0.
        for (int step = 0; step < 2 * count; step++) {
            View row = row(list, step < count ? step : 2 * count - 1 - step);
            String shown = String.join(" ", texts(row));
            if (shown.contains("审核通过") || shown.contains("审核拒绝")) {
                assertTrue(shown, shown.contains("评分"));
                row.findViewById(R.id.tv_check_comment).performClick();
                assertNull(shown, popup(activity));
            }
        }
    }

    /** Scrolled to its last row, the list loads the next page below it and stays where it was. */
    static void assertNextPageKeepsTheScroll(ListView list) throws InterruptedException {
        int count = adapter(list).getCount();
        // This scrolls the last data row into view and notes where the list stands before the next
        // page loads.
        row(list, count - 1);
        int first = list.getFirstVisiblePosition();
        loadMore(list);
        waitUntil(() -> adapter(list).getCount() > count);
        // The first visible position must not move when rows are added below it.
        assertEquals(first, list.getFirstVisiblePosition());
    }

    /** A tap on the list's footer, which loads the next page. */
    static void loadMore(ListView list) {
        // The footer is the wrapped adapter's last item, and getView returns the footer view,
        // whose click handler loads the next page.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
    }

    /** A finger pulling the top of the list down and letting go. */
    static void pullDown(ListView list) {
        // All events share one timestamp. The finger goes down at y=10, moves in nine steps of 50
        // to y=460 and lifts there, a pull of 450 pixels.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 460; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 460, 0));
    }

    /** The popup window open over the activity, or null. */
    static View popup(Activity activity) {
        View found = null;
        // If more than one popup belongs to the activity, the last one listed is returned.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            // The context test leaves out popups that belong to other activities open in the same
            // test.
            if (view.getClass().getName().contains("PopupDecorView") && view.getContext() == activity) {
                found = view;
            }
        }
        return found;
    }

    static float windowAlpha(Activity activity) {
        return activity.getWindow().getAttributes().alpha;
    }

    /** The stand-in's record with that key's value in one of consult.json's arrays. */
    static JSONObject held(String array, String key, String value) throws Exception {
        // The record is the server's own object, so a put on it changes what later requests
        // return. The result is null if no record matches, and getString throws if a record lacks
        // the key.
        JSONArray all = HospitalServer.shared().data("consult").getJSONArray(array);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString(key).equals(value)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }
}
