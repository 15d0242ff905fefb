/*
 * Checks the expert's consultation list: that it loads the first page, filters it by tab, pages,
 * refreshes, redraws after a return from a patient, toggles a patient's focus mark, shows the
 * comment badge and shows the rules popup on the first open only. Each test calls openConsult
 * first, which logs in, starts the activity through its full lifecycle and waits for the first
 * rows. Expectations rest on the consult data that HospitalServer holds. The focus test changes
 * that data and reads it back through held.
 */
package com.talvetor.patientconsult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.patientconsult.CounselActivity;
import com.talvetor.palmHospital.patientconsult.PatientConsultActivity;
import com.talvetor.palmHospital.patientconsult.RuleActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ConsultPatientListTest extends ConsultSupport {

    /**
     * Kept so a test can drive the activity's lifecycle after it has started.
     */
    private ActivityController<PatientConsultActivity> controller;
    private Activity consult;
    private ListView list;

    /**
     * Must run before anything else in a test, because it sets all three fields.
     */
    private void openConsult() throws Exception {
        logIn("1001", "123456");
        // setup() runs create, start and resume, so the activity's first page request is sent
        // before this returns.
        controller = Robolectric.buildActivity(PatientConsultActivity.class, PatientConsultActivity.createIntent(app())).setup();
        consult = controller.get();
        list = (ListView) consult.findViewById(R.id.consult_xlistview);
        // The adapter wraps a header and a footer, so a count above two means at least one data
        // row has arrived.
        waitUntil(() -> list.getAdapter().getCount() > 2);
    }

    @Test
    public void listShowsTheExpertsPatientsAwaitingReply() throws Exception {
        openConsult();
        // The first page holds ten rows, without the header and footer.
        assertEquals(10, rows(list).size());
        assertEquals("王芳 女 34岁 2 重点关注 最近两天胸口发闷，活动后加重，需要做哪些检查？", rows(list).get(0));
        assertEquals("刘洋 男 45岁 1 重点关注 高血压十年，最近头晕得厉害。", rows(list).get(1));
        // The checkbox follows each patient's focus flag: the first patient is marked and the
        // second is not.
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.patient_consult_collect_patient_cb)).isChecked());
        assertFalse(((CheckBox) row(list, 1).findViewById(R.id.patient_consult_collect_patient_cb)).isChecked());
    }

    @Test
    public void tabsFilterByReplyStatus() throws Exception {
        openConsult();
        ((RadioButton) consult.findViewById(R.id.btn_1)).performClick();
        // The tabs are pressed one after another, and each wait shows the list was reloaded for
        // that tab rather than filtered in place.
        waitUntil(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).startsWith("朱军 男 41岁"));
        ((RadioButton) consult.findViewById(R.id.btn_2)).performClick();
        waitUntil(() -> rows(list).get(0).startsWith("胡梅 女 36岁"));
        ((RadioButton) consult.findViewById(R.id.btn_0)).performClick();
        waitUntil(() -> rows(list).size() == 10);
    }

    @Test
    public void aTabSwitchStartsPagingAfresh() throws Exception {
        openConsult();
        // After a second page the list holds eleven rows; switching to another tab and back must
        // start again from the first page of ten.
        loadMore(list);
        waitUntil(() -> rows(list).size() == 11);
        ((RadioButton) consult.findViewById(R.id.btn_1)).performClick();
        waitUntil(() -> rows(list).size() == 1);
        ((RadioButton) consult.findViewById(R.id.btn_0)).performClick();
        waitUntil(() -> rows(list).size() == 10);
        loadMore(list);
        // The eleventh row reappears after a load, which shows paging restarted at the second page
        // and did not skip past it.
        waitUntil(() -> rows(list).size() == 11 && rows(list).get(10).startsWith("马兰 女 66岁"));
    }

    @Test
    public void comingBackFromAPatientShowsTheFirstPageAgain() throws Exception {
        openConsult();
        loadMore(list);
        waitUntil(() -> rows(list).size() == 11);
        // Position 1 is the first data row, because the header sits at position 0.
        list.performItemClick(row(list, 0), 1, 1);
        assertEquals(CounselActivity.class.getName(), shadowOf(consult).getNextStartedActivity().getComponent().getClassName());
        // Pausing and restarting the activity runs the reload that should happen on return from
        // CounselActivity.
        controller.pause().stop().restart().start().resume();
        // The wait ends once the count changes from eleven, and the asserts then require exactly
        // the first page again.
        waitUntil(() -> rows(list).size() != 11);
        assertEquals(10, rows(list).size());
        assertTrue(rows(list).get(0).startsWith("王芳"));
    }

    @Test
    public void pullRefreshesAndTheFooterLoadsMoreUntilTheEnd() throws Exception {
        openConsult();
        loadMore(list);
        waitUntil(() -> rows(list).size() == 11);
        assertTrue(rows(list).get(10).startsWith("马兰 女 66岁"));
        loadMore(list);
        // Once there are no more pages, a footer tap only shows a toast and adds no rows.
        assertEquals("数据加载完毕", ShadowToast.getTextOfLatestToast());
        assertEquals(11, rows(list).size());

        // held returns the server's live record, so these puts change what the next request reads.
        // The pull-down refresh must then fetch again from the first page for the new first row to
        // appear.
        held("consultations", "consultId", "C022").put("status", 0).put("consultTime", "2024-05-21 08:00:00");
        pullDown(list);
        waitUntil(() -> rows(list).size() == 10 && rows(list).get(0).startsWith("朱军"));
    }

    @Test
    public void aNextPageKeepsTheScroll() throws Exception {
        openConsult();
        assertNextPageKeepsTheScroll(list);
    }

    @Test
    public void checkboxMarksAndUnmarksFocus() throws Exception {
        openConsult();
        View box = row(list, 1).findViewById(R.id.patient_consult_collect_patient_cb);
        box.performClick();
        // The focus request is sent in the background, so the toast is the sign that its reply
        // came back.
        waitUntil(() -> "重点关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's record for the second patient now holds the flag the tap sent.
        assertEquals(1, held("patients", "consultPatientId", "P002").getInt("isFocus"));
        // The box is read from a redrawn row, so the check proves the adapter's data changed and
        // not just the view's own checked state.
        assertTrue(redrawnFocusBox(1).isChecked());
        redrawnFocusBox(1).performClick();
        waitUntil(() -> "取消重点关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, held("patients", "consultPatientId", "P002").getInt("isFocus"));
        assertFalse(redrawnFocusBox(1).isChecked());
    }

    /** The focus box of a row once the list has drawn its rows again. */
    private CheckBox redrawnFocusBox(int position) {
        // This makes the list build its rows again from the adapter's current data, including in
        // reused views.
        adapter(list).notifyDataSetChanged();
        return (CheckBox) row(list, position).findViewById(R.id.patient_consult_collect_patient_cb);
    }

    @Test
    public void commentBadgeCountsTheExpertsCommentsAwaitingReview() throws Exception {
        // The badge shows four comments waiting for review.
        openConsult();
        // The count's reply sets the action bar up again, with a new badge view.
        waitUntil(() -> consult.findViewById(R.id.red_bar).getVisibility() == View.VISIBLE
                && texts(consult.findViewById(R.id.red_bar)).equals(List.of("4")));
    }

    @Test
    public void rulesPopUpOnTheFirstOpenOnly() throws Exception {
        openConsult();
        // The popup is shown after the first load, not during onCreate, so the test waits for it.
        waitUntil(() -> popup(consult) != null);
        View popup = popup(consult);
        assertTrue(((TextView) popup.findViewById(R.id.content)).getText().toString().startsWith("1. 患者提交咨询后"));
        // While the rules popup is up, the window is dimmed to 0.6 alpha; closing it restores full
        // alpha.
        assertEquals(0.6f, windowAlpha(consult), 0.001f);
        popup.findViewById(R.id.cancel).performClick();
        assertNull(popup(consult));
        assertEquals(1.0f, windowAlpha(consult), 0.001f);

        // A second open in the same app process must not show the rules again.
        Activity again = open(PatientConsultActivity.createIntent(app()));
        ListView againList = (ListView) again.findViewById(R.id.consult_xlistview);
        // This waits for the list to load before checking, so the missing popup is not just one
        // that has not appeared yet.
        waitUntil(() -> againList.getAdapter().getCount() > 2);
        assertNull(popup(again));
    }

    @Test
    public void ruleRowOpensTheRules() throws Exception {
        openConsult();
        consult.findViewById(R.id.ll_rule).performClick();
        // The rules screen is started through the click handler, so the test waits until it is
        // queued.
        waitUntil(() -> shadowOf(consult).peekNextStartedActivity() != null);
        Activity rule = next(consult);
        assertTrue(rule instanceof RuleActivity);
        assertTrue(texts(rule).contains("咨询规则"));
        assertTrue(((TextView) rule.findViewById(R.id.tv_rule)).getText().toString().contains("24小时内回复"));
    }
}
