/*
 * Covers what a user does with address book entries: dialling and texting numbers, marking groups
 * as favourites, adding friends and opening a contact's detail. Each check reads either the intent
 * the screen started, through Robolectric's queue of started activities, or the favourites and
 * friends data HospitalServer holds after the app's request. Directory screens come from
 * AddressBookTest.directory, so each test starts logged in as 1001 with the seed data reset.
 */
package com.talvetor.addressbook;

import static com.talvetor.addressbook.AddressBookTest.directory;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talvetor.TestSupport;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.addressbook.ContactsInfoActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.HospitalServer;

/** What a user does with the numbers and contacts of the address book. */
public class ContactActionTest extends TestSupport {

    /** The group row at index (0 first) of a number directory's list. */
    static View group(Activity list, int index) {
        // Child 0 of the expandable list is not a group row, so group index i sits at child i + 1.
        return ((ExpandableListView) list.findViewById(R.id.department_tel_xexpandablelistview)).getChildAt(1 + index);
    }

    /** Dials the first number of the first group and returns the number the dialler gets. */
    static String dialFirstNumber(Activity list) {
        ExpandableListView view = (ExpandableListView) list.findViewById(R.id.department_tel_xexpandablelistview);
        // Clicking the group at flat position 1 expands it; the idle then lets its children be
        // laid out before the button is looked up.
        view.performItemClick(group(list, 0), 1, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // findViewById returns the first matching view, which after the expand belongs to the
        // first number of the first group.
        view.findViewById(R.id.child_left_btn).performClick();
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        return dial.getData().toString();
    }

    /** The favourites the stand-in holds for 1001. */
    static String favorites() throws Exception {
        return HospitalServer.shared().data("contacts").optJSONObject("favorites").optJSONArray("1001").toString();
    }

    /** 1001 opens 王强's detail from the employee list. */
    static Activity detail() throws Exception {
        Activity list = directory(R.id.address_book_employees_tel_ll, "张明");
        ListView view = (ListView) list.findViewById(R.id.department_tel_xlistview);
        // Position 3 is expected to be the target contact's row, so reordering the seeded
        // employees breaks this helper.
        view.performItemClick(view.getChildAt(3), 3, 3);
        Activity detail = next(list);
        waitUntil(() -> texts(detail).contains("王强"));
        return detail;
    }

    static View phoneRow(Activity detail, int index) {
        return ((LinearLayout) detail.findViewById(R.id.contact_info_phone_contain)).getChildAt(index);
    }

    @Test
    public void dialingADepartmentAddsThe66PrefixAnImportantNumberNot() throws Exception {
        // Both directories share dialFirstNumber, so only the data differs: the department number
        // gains the 66 prefix, while the important number is dialled unchanged.
        assertEquals("tel:668101", dialFirstNumber(directory(R.id.address_book_department_tel_ll, "心内科")));
        assertEquals("tel:02783665000", dialFirstNumber(directory(R.id.address_book_hos_important_tel_ll, "总值班室")));
    }

    @Test
    public void checkingAGroupAddsItToFavourites() throws Exception {
        Activity list = directory(R.id.address_book_department_tel_ll, "心内科");
        group(list, 0).findViewById(R.id.groupCheckBox).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Compared as serialized JSON text, so the key order and the numeric type code must match
        // exactly.
        assertTrue(favorites().contains("{\"favoriteId\":\"D01\",\"favoriteType\":4}"));
        // Looks the row up again, since the list can rebuild its rows after the update.
        assertTrue(((CheckBox) group(list, 0).findViewById(R.id.groupCheckBox)).isChecked());
    }

    @Test
    public void uncheckingAFavouriteGroupRemovesIt() throws Exception {
        // The second group is seeded as the only favourite, so its box starts checked and the
        // favourites are empty after removal.
        Activity list = directory(R.id.address_book_department_tel_ll, "骨科");
        CheckBox box = (CheckBox) group(list, 1).findViewById(R.id.groupCheckBox);
        assertTrue(box.isChecked());
        box.performClick();
        waitUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[]", favorites());
        assertFalse(((CheckBox) group(list, 1).findViewById(R.id.groupCheckBox)).isChecked());
    }

    @Test
    public void friendsShowCheckedAndInertAndAddingOneDisablesTheirBox() throws Exception {
        Activity list = directory(R.id.address_book_employees_tel_ll, "刘芳");
        ListView view = (ListView) list.findViewById(R.id.department_tel_xlistview);
        CheckBox friend = (CheckBox) view.getChildAt(3).findViewById(R.id.add_friend_btn);
        assertTrue(friend.isChecked());
        assertFalse(friend.isEnabled());
        // A raw down and up pair, not performClick, so the disabled box meets the touch a finger
        // would give; it must stay checked.
        friend.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        friend.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(friend.isChecked());
        view.getChildAt(4).findViewById(R.id.add_friend_btn).performClick();
        waitUntil(() -> !view.getChildAt(4).findViewById(R.id.add_friend_btn).isEnabled());
        assertTrue(((CheckBox) view.getChildAt(4).findViewById(R.id.add_friend_btn)).isChecked());
        // The new friend is appended after the three seeded ones, and that order is part of the
        // expected text.
        assertEquals("[\"1003\",\"1005\",\"1006\",\"1004\"]",
                HospitalServer.shared().data("contacts").optJSONObject("friends").optJSONArray("1001").toString());
    }

    @Test
    public void contactDetailShowsNameStaffNoDepartmentAndNumbers() throws Exception {
        // Staff number, department, mobile and short number must all appear among the detail's
        // texts.
        assertTrue(texts(detail()).containsAll(Arrays.asList("1003", "骨科", "13807161003", "8201")));
    }

    @Test
    public void aDetailScreenClosedWhileLoadingTakesItsProgressDialogAlong() throws Exception {
        logIn("1001", "123456");
        // Only create runs, so the screen is still loading when the latest dialog is taken as its
        // progress dialog.
        ActivityController<ContactsInfoActivity> screen = Robolectric.buildActivity(ContactsInfoActivity.class,
                ContactsInfoActivity.createIntent(app(), "1003")).create();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Destroying the screen before the load ends must dismiss the dialog, and the load still
        // completes afterwards.
        screen.destroy();
        assertFalse(progress.isShowing());
        waitUntil(() -> texts(screen.get()).contains("王强"));
    }

    @Test
    public void callingAContactOpensTheDialler() throws Exception {
        Activity detail = detail();
        // Row 0 holds the mobile number and row 1 the short number, matching the order in which
        // the detail lists them.
        phoneRow(detail, 0).findViewById(R.id.contacts_info_tel_iv).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13807161003", dial.getData().toString());
    }

    @Test
    public void smsToAShortNumberGetsThe66Prefix() throws Exception {
        Activity detail = detail();
        // Texting the short number is expected to add the 66 prefix, just as dialling a department
        // number does.
        phoneRow(detail, 1).findViewById(R.id.contacts_info_msg_iv).performClick();
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:668201", sms.getData().toString());
    }
}
