/*
 * Background task that sends a friend request from userId to friendId through ApiService and
 * returns the service's String reply. The callback is both registered with the base task and kept
 * in friendCallback, and onSuccess routes the result through deliverResult to reach both.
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
 * 
 * 类描述：添加好友
 */

public class AddFriendTask extends UpdateTask {

	@Inject
	private ApiService mStub;
	private String userId;
	private String friendId;
	/**
	 * The same object that is passed to setCallback; deliverResult calls it directly after the
	 * base success handling.
	 */
	private ResultCallback<String> friendCallback;

	@Override
	public Object call() throws OperationFailedException, JSONException {
		return doRequest();
	}

	public AddFriendTask(Activity context, String userId, String friendId,
			ResultCallback<String> callback) {
		super(context);
		this.userId = userId;
		this.friendId = friendId;
		this.friendCallback = callback;
		setCallback(callback);

	}

	/**
	 * Calls addFriend with userId and friendId, in that order.
	 */
	public String doRequest() throws OperationFailedException, JSONException {
		return mStub.addFriend(userId, friendId);
	}

	/**
	 * Calls the base onSuccess first, then friendCallback.onSuccess directly with the same string.
	 */
	protected void deliverResult(String result) {

		super.onSuccess(result);
		friendCallback.onSuccess(result);
	}

	@Override
	protected void onSuccess(Object result) {
		// The cast holds because call returns doRequest's String; a null result passes through as
		// null.
		String info = (String) result;
		deliverResult(info);
	}
}
