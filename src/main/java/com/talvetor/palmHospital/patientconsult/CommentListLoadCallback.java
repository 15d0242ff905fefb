package com.talvetor.palmHospital.patientconsult;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.server.entity.CommentList;

class CommentListLoadCallback implements ResultCallback<CommentList> {

	CommentListLoadCallback(CommentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(CommentList result) {
		// loadedCount takes the response's page count.
		owner.loadedCount = result.getPageCount();
		// A refresh replaces the list; otherwise the page is appended, so commentItems must accept
		// addAll.
		if (owner.isRefresh) {
			owner.commentItems = result.getCommentListItems();
		} else {
			owner.commentItems.addAll(result.getCommentListItems());
		}
		// A new adapter is built only when the list reference has just been replaced; an appended
		// page keeps the adapter, and with it the list's scroll position.
		if (owner.isRefresh) {
			owner.commentAdapter = new CommentReviewAdapter(owner, owner,
					owner.commentItems);
			owner.commentList.setAdapter(owner.commentAdapter);
		}
		owner.commentAdapter.notifyDataSetChanged();
		owner.finishLoading();
	}
	
	@Override
	public void onFailure(Exception e) {
		owner.finishLoading();
	}

	final CommentActivity owner;
}
