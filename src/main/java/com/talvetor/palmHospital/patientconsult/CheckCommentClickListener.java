/*
 * Opens the review popup for one list item, passing its getImageUrl text as content, its
 * getUnreadCount as the star grade and its getRemark as the comment id sent with the review task.
 */
package com.talvetor.palmHospital.patientconsult;

import android.view.View;

import com.talvetor.server.entity.CounselListItem;

class CheckCommentClickListener implements View.OnClickListener {
    private final CounselListItem item;
    final CommentListAdapter adapter;

    CheckCommentClickListener(CommentListAdapter adapter, CounselListItem counselListItem) {
        this.adapter = adapter;
        this.item = counselListItem;

    }

    @Override
    public void onClick(View v) {
        adapter.showReviewDialog(item.getImageUrl(), item.getUnreadCount(), item.getRemark());
    }
}
