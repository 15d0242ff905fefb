/*
 * Replaces the comment list with a freshly fetched page and puts a new adapter on the list view;
 * success and failure both end with owner.finishLoading.
 */
package com.talvetor.palmHospital.patientconsult;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.server.entity.CommentList;

class CommentListRefreshCallback implements ResultCallback<CommentList> {

	CommentListRefreshCallback(CommentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(CommentList result) {
		// The old list is emptied before the reference is swapped, and the adapter is rebuilt
		// because the old one still holds that list.
		owner.commentItems.clear();
		owner.commentItems = result.getCommentListItems();
		owner.commentAdapter = new CommentReviewAdapter(owner, owner,
				owner.commentItems);
		owner.commentList.setAdapter(owner.commentAdapter);
		owner.commentAdapter.notifyDataSetChanged();
		owner.finishLoading();
	}
	
	@Override
	public void onFailure(Exception e) {
		owner.finishLoading();
	}

	final CommentActivity owner;
}
