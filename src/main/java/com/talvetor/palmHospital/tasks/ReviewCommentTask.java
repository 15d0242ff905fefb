/*
 * Changes a comment's review status. call() runs doRequest, which forwards commentId and status to
 * modifyStatus and then yields true. The reject button's listener passes status 2. UpdateTask is
 * extended as a raw type, so the Boolean callback taken by the constructor is not checked against
 * call()'s Object result.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * @Parms  commentId, Status
 * 审核评价
 */
@SuppressWarnings("rawtypes")
public class ReviewCommentTask extends UpdateTask {

	@Inject
	private ApiService mStub;

	private String commentId;
	private int status;

	@Override
	public Object call() throws OperationFailedException, JSONException {
		return doRequest();
	}

	public ReviewCommentTask(Activity activity, String commentId, int status,
			ResultCallback<Boolean> callback) {
		super(activity);
		this.commentId = commentId;
		this.status = status;
		setCallback(callback);
	}

	/**
	 * Sends commentId and status to modifyStatus unchanged. Returns true after a normal return.
	 */
	public Boolean doRequest() throws OperationFailedException, JSONException {
		mStub.modifyStatus(commentId, status);
		return true;
	}

}
