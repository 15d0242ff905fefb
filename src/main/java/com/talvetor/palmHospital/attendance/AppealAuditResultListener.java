package com.talvetor.palmHospital.attendance;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.server.entity.SignAppealList;

import java.util.List;

/**
 * Stores the first appeal's content in activity.reason. A null or empty list leaves reason
 * unchanged but still refreshes the views.
 */
class AppealAuditResultListener implements ResultCallback<List<SignAppealList>> {
    final AppealAuditResultActivity activity;

    AppealAuditResultListener(AppealAuditResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<SignAppealList> data) {
        if (data != null && data.size() != 0) {
            SignAppealList currentAppeal = data.get(0);
            activity.reason = currentAppeal.getContent();
        }
        activity.updateViews();
    }

    /**
     * Failure only closes the dialog. Views are not refreshed.
     */
    @Override
    public void onFailure(Exception e) {
        activity.dismissProgress();
    }
}
