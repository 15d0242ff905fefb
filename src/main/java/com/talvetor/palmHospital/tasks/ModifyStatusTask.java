package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * @Parms  userId, Status
 * 修改扫码时是否显示提示信息
 */
@SuppressWarnings("rawtypes")
public class ModifyStatusTask extends UpdateTask {

	@Inject
	private ApiService mStub;

	private String userId;
	private int status;

	@Override
	public Object call() throws OperationFailedException, JSONException {
		return doRequest();
	}

	public ModifyStatusTask(Activity activity, String userId, int status,
			ResultCallback<Boolean> callback) {
		super(activity);
		this.userId = userId;
		this.status = status;
		setCallback(callback);
	}

	/**
	 * Sends userId and status to modifyStatus unchanged. Returns true after a normal return.
	 */
	public Boolean doRequest() throws OperationFailedException, JSONException {
		mStub.modifyStatus(userId, status);
		return true;
	}

}
