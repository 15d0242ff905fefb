/*
 * Click handler for the reject action of a comment review. On click it starts a ReviewCommentTask
 * with the adapter's activity, the stored comment id and status 2. It passes this listener and the
 * popup window to RejectResultCallback, which handles the outcome.
 */
package com.talvetor.palmHospital.patientconsult;

import android.view.View;
import android.widget.PopupWindow;

import com.talvetor.palmHospital.tasks.ReviewCommentTask;

/**
 * The content field holds the comment id passed in from showReviewDialog.
 */
class ReviewRejectClickListener implements View.OnClickListener{
    final CommentReviewAdapter adapter;

    ReviewRejectClickListener(CommentReviewAdapter adapter, String content, PopupWindow window) {
        this.adapter = adapter;
        this.content = content;
        this.window = window;
    }

    private final String content;
    private final PopupWindow window;

    @Override
    public void onClick(View v) {
        // Review code 2 means reject, the same status the list shows as rejected.
        new ReviewCommentTask(adapter.activity, content, 2,
                new RejectResultCallback(this, window)
        ).execute();
    }

}
