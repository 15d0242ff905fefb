package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Saves a remark for a range through setExpertConfig.
 */
public class ConsultRangeSaveTask extends UpdateTask {

	@Inject
	private ApiService mStub;

	private int rangeId;
	private int rangeType;
	private String remark;

	@Override
	public Object call() throws OperationFailedException, JSONException {
		return doRequest();
	}

	public ConsultRangeSaveTask(Activity activity, int rangeId, int rangeType,
	        String remark, ResultCallback<Boolean> callback) {
		super(activity);
		this.rangeId = rangeId;
		this.rangeType = rangeType;
		this.remark = remark;
		setCallback(callback);
	}

	/**
	 * Sends rangeId, rangeType and remark in that order. Returns true only when setExpertConfig does
	 * not throw.
	 */
	public Boolean doRequest() throws OperationFailedException, JSONException {
		mStub.setExpertConfig(rangeId, rangeType, remark);
		return true;
	}

}
