/*
 * Background task that sets a patient's follow state through ApiService's focusPatient, using a
 * user id and an int flag, and reports true to the callback when the call returns without
 * throwing.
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
 * 类描述：转换关注状态
 */
public class SetAttentionTask extends UpdateTask {

	@Inject
	private ApiService mStub;
	private String userId;
	/**
	 * Only an int is stored; which values mean follow or unfollow is left to focusPatient, not
	 * settled here.
	 */
	private int flag;
	@Override
	public Object call() throws OperationFailedException, JSONException {
		return doRequest();
	}

	public SetAttentionTask(Activity activity, String userId, int flag,
			ResultCallback<Boolean> callback) {
		super(activity);
		this.userId = userId;
		this.flag = flag;
		setCallback(callback);
	}

	/**
	 * Sends flag through focusPatient unchanged, with no range check here. Returns true after a normal
	 * return.
	 */
	public Boolean doRequest() throws OperationFailedException, JSONException {
		mStub.focusPatient(userId, flag);
		return true;
	}

}
