/*
 * Sends an approve request for one comment when the popup's pass button is tapped, running
 * ReviewCommentTask with code 1 and an ApproveCallback that closes the same popup on success. Each
 * tap starts a new task.
 */
package com.talvetor.palmHospital.patientconsult;

import android.view.View;
import android.widget.PopupWindow;

import com.talvetor.palmHospital.tasks.ReviewCommentTask;

class ApproveClickListener implements View.OnClickListener {
    private final String commentId;
    final CommentListAdapter adapter;
    private final PopupWindow popupWindow;

    ApproveClickListener(CommentListAdapter adapter, String commentId, PopupWindow popupWindow) {
        this.adapter = adapter;
        this.commentId = commentId;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        new ReviewCommentTask(adapter.activity, commentId,1, new ApproveCallback(this, popupWindow)).execute();
    }
}
