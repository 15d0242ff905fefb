/*
 * Sends a reject request for one comment when the popup's cancel button is tapped, running
 * ReviewCommentTask with code 2 and a RejectCallback that closes the same popup on success. Each
 * tap starts a new task.
 */
package com.talvetor.palmHospital.patientconsult;

import android.view.View;
import android.widget.PopupWindow;

import com.talvetor.palmHospital.tasks.ReviewCommentTask;

class RejectClickListener implements View.OnClickListener {
    private final String commentId;
    final CommentListAdapter adapter;
    private final PopupWindow popupWindow;

    RejectClickListener(CommentListAdapter adapter, String commentId, PopupWindow popupWindow) {
        this.adapter = adapter;
        this.commentId = commentId;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        new ReviewCommentTask(adapter.activity, commentId,2, new RejectCallback(this, popupWindow)).execute();

    }
}
