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
 * 类描述：获得Token
 */

public class AddFriendTask extends UpdateTask {

	@Inject
	private ApiService mStub;
	private String account;
	private String password;
	/**
	 * The same object as the one passed to setCallback.
	 */
	private ResultCallback<String> tokenCallback;

	@Override
	public Object call() throws OperationFailedException, JSONException {
		return doRequest();
	}

	public AddFriendTask(Activity context, String account, String password,
			ResultCallback<String> callback) {
		super(context);
		this.account = account;
		this.password = password;
		this.tokenCallback = callback;
		setCallback(callback);

	}

	/**
	 * Calls addFriend with account and password, in that order.
	 */
	public String doRequest() throws OperationFailedException, JSONException {
		return mStub.addFriend(account, password);
	}

	/**
	 * Calls the base onSuccess first, then tokenCallback.onSuccess directly with the same string.
	 */
	protected void deliverResult(String result) {

		super.onSuccess(result);
		tokenCallback.onSuccess(result);
	}

	/**
	 * The cast means any result that is not a String throws ClassCastException here.
	 */
	@Override
	protected void onSuccess(Object result) {
		String info = (String) result;
		deliverResult(info);
	}
}
