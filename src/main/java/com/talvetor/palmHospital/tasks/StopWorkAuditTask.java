/*
 * Sends a status decision for one close request. call() runs doRequest, which passes the int id
 * and status to updateStatus and then yields true. Neither method catches anything, so an
 * exception from updateStatus leaves call() unchanged. UpdateTask is extended as a raw type, so
 * the Boolean callback is not type-checked against the result.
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
 * 类描述：审核停诊申请
 */

public class StopWorkAuditTask extends UpdateTask {

	@Inject
	private ApiService mStub;
	private int id;
	private int status;

	@Override
	public Object call() throws OperationFailedException, JSONException {
		return doRequest();
	}

	public StopWorkAuditTask(Activity activity, int id, int status,
			ResultCallback<Boolean> callback) {
		super(activity);
		this.id = id;
		this.status = status;
		setCallback(callback);
	}

	/**
	 * Sends id and status to updateStatus unchanged. Returns true after a normal return.
	 */
	public Boolean doRequest() throws OperationFailedException, JSONException {
		mStub.updateStatus(id, status);
		return true;
	}
}
