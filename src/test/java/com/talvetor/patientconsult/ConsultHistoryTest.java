/*
 * Checks the consultation history that opens from a patient's row in the consultation list. It
 * verifies paging through the footer, the review state shown on each row, and reviewing a comment
 * from there. openHistory() logs in, opens the list, clicks 王芳's row and keeps the resulting
 * activity and its list in the history and list fields, which every test then uses. Review results
 * are checked by the toast and by the statuses the server holds.
 */
package com.talvetor.patientconsult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.patientconsult.CounselActivity;
import com.talvetor.palmHospital.patientconsult.PatientConsultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ConsultHistoryTest extends ConsultSupport {

    private Activity history;
    private ListView list;

    /** The consultation list, then the first patient's row (王芳). */
    private void openHistory() throws Exception {
        logIn("1001", "123456");
        Activity consult = open(PatientConsultActivity.createIntent(app()));
        ListView patients = (ListView) consult.findViewById(R.id.consult_xlistview);
        waitUntil(() -> patients.getAdapter().getCount() > 2);
        // The patient row is clicked with position and id 1, and the activity it starts is taken
        // from the consultation screen.
        patients.performItemClick(row(patients, 0), 1, 1);
        history = next(consult);
        list = (ListView) history.findViewById(R.id.consult_xlistview);
        waitUntil(() -> list.getAdapter().getCount() > 2);
    }

    @Test
    public void patientRowOpensTheirConsultationsWithPaging() throws Exception {
        openHistory();
        assertTrue(history instanceof CounselActivity);
        assertTrue(texts(history).contains("王芳"));
        // The first page shows 10 rows, in the order of their states: waiting for reply, replied,
        // waiting for a rating, then pending review.
        assertEquals(10, rows(list).size());
        assertTrue(rows(list).get(0).contains("待回复 最近两天胸口发闷"));
        assertTrue(rows(list).get(1).contains("已回复 心电图报告"));
        assertTrue(rows(list).get(2).contains("待评价 降压药"));
        assertTrue(rows(list).get(3).contains("审核评论 晚上睡觉时心慌"));
        assertTrue(rows(list).get(6).matches("王芳 女 34岁 审核通过 体检发现血脂偏高.* 评分 医生很专业.*"));
        loadMore(list);
        waitUntil(() -> rows(list).size() == 11);
        // The eleventh row, on the second page, is rejected. It shows its department, rating text
        // and time. A further load only shows the end toast.
        assertTrue(rows(list).get(10).matches(".* 审核拒绝 运动时心率多少算正常？ 科室： 心内科 评分 一般。 02-09 19:30"));
        loadMore(list);
        assertEquals("数据加载完毕", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNextPageKeepsTheScroll() throws Exception {
        openHistory();
        assertNextPageKeepsTheScroll(list);
    }

    @Test
    public void reusedRowsShowTheirOwnReviewState() throws Exception {
        openHistory();
        assertReviewedRowsShowTheirOwnState(history, list);
    }

    @Test
    public void reviewPopupInTheHistoryApprovesOrRejects() throws Exception {
        openHistory();
        // Row 3 is the pending comment M008. Row 4, rejected through the popup's cancel, is M007,
        // which makes its consultation C007 take status 5.
        row(list, 3).findViewById(R.id.tv_check_comment).performClick();
        assertEquals("回复很耐心，建议很实用。", ((TextView) popup(history).findViewById(R.id.content)).getText().toString());
        popup(history).findViewById(R.id.pass).performClick();
        waitUntil(() -> "已通过该评价".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(popup(history));
        assertEquals(1, held("comments", "commentId", "M008").getInt("status"));

        row(list, 4).findViewById(R.id.tv_check_comment).performClick();
        popup(history).findViewById(R.id.cancel).performClick();
        waitUntil(() -> "已拒绝该评价".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, held("comments", "commentId", "M007").getInt("status"));
        assertEquals(5, held("consultations", "consultId", "C007").getInt("status"));
    }
}
