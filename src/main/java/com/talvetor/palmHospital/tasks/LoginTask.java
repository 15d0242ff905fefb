/*
 * Background task that logs in with an account and password through ApiService and returns the
 * PersonInfo it yields. onSuccess casts the untyped result back to PersonInfo and passes it
 * through deliverResult to the base onSuccess.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.PersonInfo;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * 类描述：初始化个人信息，并获得，登录时用
 */

public class LoginTask extends UpdateTask {

	@Inject
	private ApiService mStub;
	private String account;
	/**
	 * Kept as a plain String for the task's lifetime and sent as given to login.
	 */
	private String password;

	@Override
	public Object call() throws OperationFailedException, JSONException {
		return doRequest();
	}

	public LoginTask(Activity activity, String account, String password,
			ResultCallback<PersonInfo> callback) {
		super(activity);
		this.account = account;
		this.password = password;
		setCallback(callback);
	}

	public PersonInfo doRequest() throws OperationFailedException,
			JSONException {
		return mStub.login(account, password);
	}

	protected void deliverResult(PersonInfo result) {
		super.onSuccess(result);
	}

	@Override
	protected void onSuccess(Object result) {
		// The cast holds because call returns doRequest's PersonInfo; a null result passes through
		// unchanged.
		PersonInfo info = (PersonInfo) result;
		deliverResult(info);
	}

}
