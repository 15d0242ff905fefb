/*
 * Background task that removes friendId from userId's contacts through ApiService's removeFriend
 * and reports a Boolean to the callback. The callback is typed Boolean, but doRequest never yields
 * false, so any failure shows up only as an exception thrown from call.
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
 * 类描述：删除联系人用
 */
public class DeleteContactTask extends UpdateTask {

	@Inject
	private ApiService mStub;
	/**
	 * The first argument to removeFriend, ahead of friendId.
	 */
	private String userId;
	/**
	 * Passed to removeFriend as given, null included.
	 */
	private String friendId;

	@Override
	public Object call() throws OperationFailedException, JSONException {
		return doRequest();
	}

	public DeleteContactTask(Activity activity, String userId, String friendId,
			ResultCallback<Boolean> callback) {
		super(activity);
		this.userId = userId;
		this.friendId = friendId;
		setCallback(callback);
	}

	/**
	 * Sends friendId through removeFriend. True means only that no exception was thrown.
	 */
	public Boolean doRequest() throws OperationFailedException, JSONException {
		mStub.removeFriend(userId, friendId);
		return true;
	}

}
