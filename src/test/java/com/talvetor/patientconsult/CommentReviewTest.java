/*
 * Checks the expert's comment list in CommentActivity against the local server. It covers paging
 * through the footer, tabs that filter by review state, and the review popup that approves or
 * rejects a pending comment. openComments() logs in, opens the list and waits for its first page.
 * Every test that uses the comments and list fields must call it first. Each review's effect is
 * verified twice: by the toast, and by the status fields held for the comment and its
 * consultation.
 */
package com.talvetor.patientconsult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.patientconsult.CommentActivity;
import com.talvetor.palmHospital.patientconsult.PatientConsultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CommentReviewTest extends ConsultSupport {

    /**
     * Both fields are set by openComments() and are null until then.
     */
    private Activity comments;
    private ListView list;

    private void openComments() throws Exception {
        logIn("1001", "123456");
        comments = open(CommentActivity.createIntent(app()));
        list = (ListView) comments.findViewById(R.id.consult_xlistview);
        // More than two items means rows beyond the list's own extra items have loaded.
        waitUntil(() -> list.getAdapter().getCount() > 2);
    }

    private void showTab(int button, String state, int rowCount) throws Exception {
        comments.findViewById(button).performClick();
        // The wait ends only when the row count matches and every row carries the tab's state
        // label, so rows left from the previous tab cannot pass.
        waitUntil(() -> rows(list).size() == rowCount && rows(list).stream().allMatch(row -> row.contains(state)));
    }

    @Test
    public void actionBarCommentItemOpensTheReviewList() throws Exception {
        logIn("1001", "123456");
        Activity consult = open(PatientConsultActivity.createIntent(app()));
        consult.findViewById(R.id.actionbar_next_step).performClick();
        Activity review = next(consult);
        assertTrue(review instanceof CommentActivity);
        assertTrue(texts(review).contains("评价"));
    }

    @Test
    public void tabsShowCommentsByReviewStateAndTheFooterPages() throws Exception {
        openComments();
        // The first page holds 10 rows and one more page adds the eleventh. A third load finds
        // nothing left and shows the end toast.
        assertEquals(10, rows(list).size());
        assertEquals("王芳 女 34岁 审核评论 晚上睡觉时心慌，要不要做动态心电图？ 评分 回复很耐心，建议很实用。", rows(list).get(0));
        loadMore(list);
        waitUntil(() -> rows(list).size() == 11);
        assertTrue(rows(list).get(10).contains("审核拒绝 运动时心率多少算正常？ 评分 一般。"));
        loadMore(list);
        assertEquals("数据加载完毕", ShadowToast.getTextOfLatestToast());

        // The tabs split those 11 comments into 4 pending, 4 approved and 3 rejected, so 4 + 4 + 3
        // covers them all.
        showTab(R.id.btn_1, "审核评论", 4);
        showTab(R.id.btn_2, "审核通过", 4);
        showTab(R.id.btn_3, "审核拒绝", 3);
    }

    @Test
    public void aTabSwitchStartsPagingAfresh() throws Exception {
        openComments();
        // Paging to the second page before switching tabs checks that returning to the first tab
        // restarts at 10 rows, and that the next page again yields row 11.
        loadMore(list);
        waitUntil(() -> rows(list).size() == 11);
        showTab(R.id.btn_3, "审核拒绝", 3);
        comments.findViewById(R.id.btn_0).performClick();
        waitUntil(() -> rows(list).size() == 10);
        loadMore(list);
        waitUntil(() -> rows(list).size() == 11 && rows(list).get(10).contains("运动时心率多少算正常？"));
    }

    @Test
    public void aNextPageKeepsTheScroll() throws Exception {
        openComments();
        assertNextPageKeepsTheScroll(list);
    }

    @Test
    public void reusedRowsShowTheirOwnReviewState() throws Exception {
        openComments();
        assertReviewedRowsShowTheirOwnState(comments, list);
    }

    @Test
    public void reviewPopupApprovesOrRejectsAComment() throws Exception {
        openComments();
        showTab(R.id.btn_1, "审核评论", 4);
        row(list, 0).findViewById(R.id.tv_check_comment).performClick();
        View popup = popup(comments);
        assertEquals("回复很耐心，建议很实用。", ((TextView) popup.findViewById(R.id.content)).getText().toString());
        popup.findViewById(R.id.pass).performClick();
        waitUntil(() -> "已通过该评价".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(popup(comments));
        // Approving sets the comment's status to 1 and its consultation's status to 4. Rejecting
        // sets 2 and 5.
        assertEquals(1, held("comments", "commentId", "M008").getInt("status"));
        assertEquals(4, held("consultations", "consultId", "C008").getInt("status"));

        row(list, 1).findViewById(R.id.tv_check_comment).performClick();
        // The popup's cancel button rejects the comment rather than merely closing the popup.
        popup(comments).findViewById(R.id.cancel).performClick();
        waitUntil(() -> "已拒绝该评价".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, held("comments", "commentId", "M023").getInt("status"));
        assertEquals(5, held("consultations", "consultId", "C023").getInt("status"));
    }

    @Test
    public void aCommentAlreadyReviewedIsRefusedAndThePopupStays() throws Exception {
        openComments();
        showTab(R.id.btn_1, "审核评论", 4);
        // The server marks M008 as rejected after the list loaded, so the row still offers review.
        // The server refuses the approval and the popup stays open.
        held("comments", "commentId", "M008").put("status", 2);
        row(list, 0).findViewById(R.id.tv_check_comment).performClick();
        popup(comments).findViewById(R.id.pass).performClick();
        waitUntil(() -> "该评价已审核".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(popup(comments));
        assertEquals(2, held("comments", "commentId", "M008").getInt("status"));
    }
}
