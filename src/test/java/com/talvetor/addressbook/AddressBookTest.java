/*
 * Exercises the address book through its screens, with every list fed from HospitalServer's
 * contacts data. Each directory test logs in, taps one menu row, follows the started list activity
 * and waits for a known entry before asserting. Entry counts subtract two from the adapter count
 * because it holds two rows beyond the entries, the last being the load-more footer. Changes to
 * the seed data must move the expected names and counts with them.
 */
package com.talvetor.addressbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.TestSupport;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.addressbook.AddressBookActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.HospitalServer;

/** The address book's menu and its three directories: lists, refresh, load more, search. */
public class AddressBookTest extends TestSupport {

    /** Logs in as 1001 and opens one row of the address book: the directory it lists, once loaded. */
    static Activity directory(int row, String shown) throws Exception {
        logIn("1001", "123456");
        Activity menu = open(AddressBookActivity.createIntent(app()));
        menu.findViewById(row).performClick();
        Activity list = next(menu);
        // The list loads in the background, so wait for an entry known to be on the first page.
        waitUntil(() -> texts(list).contains(shown));
        return list;
    }

    /** Taps the list's last row, its "查看更多" footer. */
    static void loadMore(ListView view) {
        // Builds the last row's view through the adapter and clicks it, which works even when that
        // row is scrolled off screen.
        view.getAdapter().getView(view.getAdapter().getCount() - 1, null, view).performClick();
    }

    @Test
    public void menuShowsTheFourRows() throws Exception {
        Activity menu = open(AddressBookActivity.createIntent(app()));
        assertTrue(texts(menu).containsAll(Arrays.asList("通讯录", "员工电话", "科室电话", "医院重要电话", "号码云同步")));
    }

    @Test
    public void employeeNumbersListTheirNames() throws Exception {
        Activity list = directory(R.id.address_book_employees_tel_ll, "张明");
        assertTrue(texts(list).containsAll(Arrays.asList("员工电话", "李娟", "王强", "刘芳", "陈刚")));
        // This entry arrives only with the second page, so its absence shows that only the first
        // page loaded.
        assertFalse(texts(list).contains("孙伟"));
    }

    @Test
    public void departmentNumbersListTheDepartments() throws Exception {
        Activity list = directory(R.id.address_book_department_tel_ll, "心内科");
        assertTrue(texts(list).containsAll(Arrays.asList("科室电话", "骨科", "儿科", "急诊科")));
    }

    @Test
    public void importantNumbersListTheirGroups() throws Exception {
        Activity list = directory(R.id.address_book_hos_important_tel_ll, "总值班室");
        assertTrue(texts(list).containsAll(Arrays.asList("医院重要电话", "医务处", "保卫处")));
    }

    @Test
    public void cloudSyncOnlyShowsItsToast() throws Exception {
        Activity menu = open(AddressBookActivity.createIntent(app()));
        menu.findViewById(R.id.address_book_cloud_synchronous_ll).performClick();
        assertEquals("号码云同步", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullToRefreshReplacesTheList() throws Exception {
        Activity list = directory(R.id.address_book_employees_tel_ll, "张明");
        // With the first employee removed on the server, a refresh that replaces the list no
        // longer shows that name, while one that appended still would.
        HospitalServer.shared().data("contacts").getJSONArray("employees").remove(0);
        ListView view = (ListView) list.findViewById(R.id.department_tel_xlistview);
        long now = SystemClock.uptimeMillis();
        // A press near the top, dragged 490 pixels down and released, is the pull gesture that
        // starts a refresh.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 500, 0));
        waitUntil(() -> !texts(list).contains("张明"));
        assertTrue(texts(list).contains("李娟"));
        // Five entries remain after the removal; the two extra adapter rows are not entries.
        assertEquals(5, view.getAdapter().getCount() - 2);
    }

    @Test
    public void loadMoreAppendsPagesUpToTheLast() throws Exception {
        Activity list = directory(R.id.address_book_employees_tel_ll, "张明");
        ListView view = (ListView) list.findViewById(R.id.department_tel_xlistview);
        loadMore(view);
        waitUntil(() -> texts(list).contains("孙伟"));
        // Seven entries once the second page is appended; the next tap reports the end instead of
        // loading.
        assertEquals(7, view.getAdapter().getCount() - 2);
        loadMore(view);
        assertEquals("已加载到最后", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchListsOnlyTheMatches() throws Exception {
        Activity list = directory(R.id.address_book_employees_tel_ll, "张明");
        list.findViewById(R.id.addressbook_search_hint_ll).performClick();
        ((TextView) list.findViewById(R.id.department_tel_search_input_edit)).setText("李");
        // Typing into the field alone starts the search; no key or submit is sent.
        waitUntil(() -> !texts(list).contains("张明"));
        assertTrue(texts(list).contains("李娟"));
        assertEquals(1, ((ListView) list.findViewById(R.id.department_tel_xlistview)).getAdapter().getCount() - 2);
    }

    @Test
    public void searchOrEnterAfterLoadMoreReplacesTheRows() throws Exception {
        Activity list = directory(R.id.address_book_employees_tel_ll, "张明");
        ListView view = (ListView) list.findViewById(R.id.department_tel_xlistview);
        loadMore(view);
        waitUntil(() -> texts(list).contains("孙伟"));
        list.findViewById(R.id.addressbook_search_hint_ll).performClick();
        TextView input = (TextView) list.findViewById(R.id.department_tel_search_input_edit);
        input.setText("李");
        waitUntil(() -> !texts(list).contains("张明"));
        // Search results replace the appended pages: one match, not the loaded rows plus a match.
        assertEquals(1, view.getAdapter().getCount() - 2);
        loadMore(view);
        // Load more and then Enter on the same query must still leave exactly one row, so neither
        // may append a duplicate page of matches.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Waits until the latest dialog has closed, which the test takes to mean the Enter search
        // has finished.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, view.getAdapter().getCount() - 2);
    }
}
