/*
 * On click, opens the adapter's review dialog for the comment captured at construction. It passes
 * the comment's content, score and id as read at click time.
 */
package com.talvetor.palmHospital.patientconsult;

import android.view.View;

import com.talvetor.server.entity.CommentListItem;

class ReviewClickListener implements View.OnClickListener{
    final CommentReviewAdapter adapter;

    ReviewClickListener(CommentReviewAdapter adapter, CommentListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    private final CommentListItem item;
    @Override
    public void onClick(View v) {
        adapter.showReviewDialog(item.getContent(),item.getScore(), item.getCommentId());
    }
}
