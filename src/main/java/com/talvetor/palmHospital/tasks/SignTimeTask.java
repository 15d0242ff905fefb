/*
 * Background task that fetches the sign-in and sign-out times as a SignTimeEntity from ApiService
 * and passes it to the callback. Like SignStatusTask, it sends no arguments, and its call declares
 * only OperationFailedException.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.SignTimeEntity;
import com.talvetor.server.exception.OperationFailedException;

/**
 * 类描述：获取签到、签离时间
 */
public class SignTimeTask extends UpdateTask {

	@Inject
	private ApiService mStub;

	@Override
	public Object call() throws OperationFailedException {
		return doRequest();
	}

	public SignTimeTask(Activity activity,
			ResultCallback<SignTimeEntity> callback) {
		super(activity);
		setCallback(callback);
	}

	public SignTimeEntity doRequest() throws OperationFailedException {
		return mStub.getSignTime();
	}

}
