/*
 * Applies a loaded consult detail to ConsultDetailActivity, which it reaches through the
 * ConsultDetailCardCallback that started the load. It stores the detail and its items, rebuilds
 * the list adapter and closes progress. It then picks which of the three bottom views is visible
 * from the detail's status.
 */
package com.talvetor.palmHospital.patientconsult;

import android.view.View;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.server.entity.CounselDetail;

// 加载问诊状态
class ConsultDetailStateCallback implements ResultCallback<CounselDetail> {
	final ConsultDetailCardCallback parent;
    ConsultDetailStateCallback(ConsultDetailCardCallback parent) {
        super();
        this.parent=parent;
    }

    @Override
    public void onSuccess(CounselDetail result) {
        parent.activity.counselDetail = result;
        // A null result only overwrites counselDetail; the list, the progress dialog and the
        // layout stay as they were.
        if (parent.activity.counselDetail != null) {
        	parent.activity.counselList = parent.activity.counselDetail.getItems();
            // 设置adapter
            parent.activity.setupAdapter();
            parent.activity.dismissProgress();
            // Exactly one of commentLine, messageLayout and commentLine2 ends up visible: status 2
            // shows commentLine, status 3 shows commentLine2, and any other value, such as 0 or 1,
            // shows messageLayout.
            if (2 == parent.activity.counselDetail.getStatus()) {
                parent.activity.commentLine.setVisibility(View.VISIBLE);
                parent.activity.messageLayout.setVisibility(View.GONE);
                parent.activity.commentLine2.setVisibility(View.GONE);
            } else if ( 3== parent.activity.counselDetail.getStatus()) {
                parent.activity.commentLine.setVisibility(View.GONE);
                parent.activity.messageLayout.setVisibility(View.GONE);
                parent.activity.commentLine2.setVisibility(View.VISIBLE);
            }
            else {
                parent.activity.commentLine.setVisibility(View.GONE);
                parent.activity.messageLayout.setVisibility(View.VISIBLE);
                parent.activity.commentLine2.setVisibility(View.GONE);
            }

        }
    }

    /**
     * On failure the progress dialog closes (the task has shown the error); the layout visibility
     * stays as it was.
     */
    @Override
    public void onFailure(Exception ex) {
        parent.activity.dismissProgress();
    }

}
