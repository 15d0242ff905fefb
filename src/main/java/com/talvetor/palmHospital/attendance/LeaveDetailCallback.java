/*
 * Fills LeaveDetailActivity's leave type and reason views from the first vacation detail in the
 * fetched list, and closes the progress indicator whether the fetch succeeds or fails.
 */
package com.talvetor.palmHospital.attendance;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.server.entity.SignVacationDetail;

import java.util.List;

class LeaveDetailCallback implements ResultCallback<List<SignVacationDetail>> {

    final LeaveDetailActivity activity;

    LeaveDetailCallback(LeaveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<SignVacationDetail> result) {
        // 异步线程执行完毕之后关闭意见轮
        activity.dismissProgress();
        // An empty or null list leaves both text views as they were.
        if (result == null || result.size() == 0) {
            return;
        }

        // 只显示第一条的数据
        final SignVacationDetail detail = result.get(0);

        String type;
        // type 1 表示事假，2表示病假，3表示产假，其他值表示其他
        switch (detail.getType()) {
            case 1 :
                type = "事假";
                break;
            case 2 :
                type = "病假";
                break;
            case 3 :
                type = "产假";
                break;
            default :
                type = "其他";
                break;
        }

        activity.leaveTypeText.setText(type);
        // The reason view shows the first item's reason.
        activity.leaveReasonText.setText(detail.getReason());
    }

    @Override
    public void onFailure(Exception exception) {
        // 异步线程执行后关闭意见轮
        activity.dismissProgress();
    }
}
