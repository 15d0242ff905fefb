/*
 * Tests the collections and friends tabs reached from the me screen: the collect tab's four
 * entries and the favourite lists they open, switching tabs, the friend list with its count,
 * search, and removing friends one at a time and in quick succession. Both tabs live in one
 * MyCollectAndFriendActivity, switched through its rg_title radio group. Friend data comes from
 * the contacts seed of HospitalServer, which held() reads back after a removal. The
 * quick-succession test steps the paused main looper by hand so that the two removals overlap.
 */
package com.talvetor.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.me.MyCollectAndFriendActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowToast;

/** My collections and my friends. */
public class CollectFriendTest extends MeSupport {

    /**
     * Opens the friends entry of the me screen and waits for the count line of the three seeded
     * friends, so callers start with a loaded list.
     */
    static Activity friends() throws Exception {
        Activity tabs = tapTo(me(), R.id.ll_my_friend);
        waitUntil(() -> texts(tabs).contains("共3人"));
        return tabs;
    }

    @Test
    public void myCollectionsOpenOnTheCollectTab() throws Exception {
        Activity tabs = tapTo(me(), R.id.ll_my_collect);
        assertTrue(tabs instanceof MyCollectAndFriendActivity);
        assertEquals(R.id.rb_my_collect, ((RadioGroup) tabs.findViewById(R.id.rg_title)).getCheckedRadioButtonId());
        assertTrue(texts(tabs).containsAll(Arrays.asList("科室电话", "重要电话", "规章制度", "药物词典")));
    }

    /**
     * A collect row must start the list screen with the given queryType and the
     * DepartmentTelActivity mark; that screen must then show only favourites, listing favourite
     * but not other.
     */
    static void opensFavourites(int row, int queryType, String title, String favourite, String other) throws Exception {
        Activity tabs = tapTo(me(), R.id.ll_my_collect);
        tap(tabs, row);
        // peek keeps the intent queued, so next(tabs) opens that same screen below.
        Intent intent = org.robolectric.Shadows.shadowOf(tabs).peekNextStartedActivity();
        assertEquals(queryType, intent.getIntExtra("queryType", 0));
        assertEquals("DepartmentTelActivity", intent.getStringExtra("mark"));
        Activity list = next(tabs);
        assertTrue(texts(list).contains(title));
        waitUntil(() -> texts(list).contains(favourite));
        assertFalse(texts(list).contains(other));
    }

    @Test
    public void favouriteDepartmentNumbersOpenTheDepartmentListAsFavourites() throws Exception {
        opensFavourites(R.id.ll_department_num, 2, "科室电话", "骨科", "心内科");
    }

    @Test
    public void favouriteImportantNumbersOpenTheImportantListAsFavourites() throws Exception {
        // Adds a favourite of type 3 for 1001 to the server's contacts before the screen loads, so
        // the important-numbers list has one favourite to show; 3 is also the queryType that row
        // must pass.
        held("contacts").getJSONObject("favorites").getJSONArray("1001")
                .put(new org.json.JSONObject().put("favoriteId", "I02").put("favoriteType", 3));
        opensFavourites(R.id.ll_importance_num, 3, "重要电话", "医务处", "总值班室");
    }

    @Test
    public void tabsSwitchBetweenCollectionsAndFriends() throws Exception {
        Activity tabs = tapTo(me(), R.id.ll_my_collect);
        ((RadioGroup) tabs.findViewById(R.id.rg_title)).check(R.id.rb_my_friend);
        waitUntil(() -> texts(tabs).contains("共3人"));
        assertFalse(texts(tabs).contains("规章制度"));
        ((RadioGroup) tabs.findViewById(R.id.rg_title)).check(R.id.rb_my_collect);
        waitUntil(() -> texts(tabs).contains("规章制度"));
        assertFalse(texts(tabs).contains("共3人"));
    }

    @Test
    public void myFriendsAreListedWithTheirCount() throws Exception {
        List<String> shown = texts(friends());
        assertTrue(shown.containsAll(Arrays.asList("王强", "陈刚", "赵丽")));
    }

    @Test
    public void searchingFriendsNarrowsTheListAndCancelBringsAllBack() throws Exception {
        Activity tabs = friends();
        tap(tabs, R.id.ll_search_addresbook);
        ((EditText) tabs.findViewById(R.id.et_search)).setText("王");
        // The list filters as the search text changes; one friend disappearing shows the filter
        // has run.
        waitUntil(() -> !texts(tabs).contains("陈刚"));
        assertTrue(texts(tabs).contains("王强"));
        assertFalse(texts(tabs).contains("赵丽"));
        ListView list = (ListView) tabs.findViewById(R.id.friend_list);
        tabs.findViewById(R.id.department_tel_search_cancel_txt).performClick();
        // the reload is still pending, and the list already knows how many rows its adapter has
        assertEquals(list.getAdapter().getCount(), list.getCount());
        // All friends come back only once the reload has finished, and the search bar is hidden
        // again.
        waitUntil(() -> texts(tabs).contains("陈刚"));
        assertEquals(View.GONE, tabs.findViewById(R.id.ll_search).getVisibility());
    }

    @Test
    public void removingAFriendDropsTheRowHereAndOnTheServer() throws Exception {
        Activity tabs = friends();
        ListView list = (ListView) tabs.findViewById(R.id.friend_list);
        // Row 1 holds the second friend; removal goes through the server, so the row's
        // disappearance is awaited rather than asserted at once.
        list.getChildAt(1).findViewById(R.id.ib_delete).performClick();
        waitUntil(() -> !texts(tabs).contains("陈刚"));
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(tabs).contains("共2人"));
        // The server's friend list for 1001 shrinks from three to two, so the removal was stored
        // and not only hidden on screen.
        assertEquals(2, held("contacts").getJSONObject("friends").getJSONArray("1001").length());
    }

    /** Waits, without running the main looper, until it holds count messages (background tasks post them). */
    static void posted(ShadowPausedMessageQueue queue, int count) throws InterruptedException {
        // Polls every 5 ms for up to 15 seconds and returns without failing when time runs out, so
        // a later wait or assertion reports the problem instead.
        for (long end = System.currentTimeMillis() + 15000; queue.internalGetSize() < count
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
        }
    }

    @Test
    public void twoFriendsRemovedInQuickSuccessionAreTheTwoDropped() throws Exception {
        Activity tabs = friends();
        ListView list = (ListView) tabs.findViewById(R.id.friend_list);
        // Fetched before any removal, so the button still belongs to the third friend when it is
        // clicked, since the list has not been redrawn by then.
        View second = list.getChildAt(2).findViewById(R.id.ib_delete);
        ShadowPausedMessageQueue queue = Shadow.extract(android.os.Looper.getMainLooper().getQueue());
        // Counting queued messages tells the test when background work has posted to the main
        // looper, without letting the looper run that work.
        int queued = queue.internalGetSize();
        list.getChildAt(1).findViewById(R.id.ib_delete).performClick();
        posted(queue, queued + 1);
        // Runs only the one message the first removal posted, leaving that removal unanswered when
        // the second button is clicked.
        shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        queued = queue.internalGetSize();
        second.performClick();
        // the second removal's start and the first one's answer are both waiting, in either order
        posted(queue, queued + 2);
        // Two toasts mean both removals were answered; the list must then lack both removed
        // friends and show a count of 1, so neither answer undid the other.
        waitUntil(() -> ShadowToast.shownToastCount() >= 2);
        assertTrue(texts(tabs).containsAll(Arrays.asList("王强", "共1人")));
        assertFalse(texts(tabs).contains("赵丽"));
    }
}
