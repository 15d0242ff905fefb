/*
 * On click, sends a review request for one comment's content with decision value 1, the value used
 * by the pass path. The popup goes to a PassResultCallback, which closes it when the request
 * succeeds.
 */
package com.talvetor.palmHospital.patientconsult;

import android.view.View;
import android.widget.PopupWindow;

import com.talvetor.palmHospital.tasks.ReviewCommentTask;

class PassClickListener implements View.OnClickListener{
    final CommentReviewAdapter adapter;

    PassClickListener(CommentReviewAdapter adapter, String content, PopupWindow window) {
        this.adapter = adapter;
        this.content = content;
        this.window = window;
    }

    private final String content;
    private final PopupWindow window;

    @Override
    public void onClick(View v) {
        new ReviewCommentTask(adapter.activity, content, 1,
                new PassResultCallback(this, window)
        ).execute();
    }
}
