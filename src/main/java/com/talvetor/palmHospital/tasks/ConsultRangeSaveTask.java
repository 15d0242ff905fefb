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

	private int isOpen;
	private int consultNum;
	private String remark;

	@Override
	public Object call() throws OperationFailedException, JSONException {
		return doRequest();
	}

	public ConsultRangeSaveTask(Activity activity, int isOpen, int consultNum,
	        String remark, ResultCallback<Boolean> callback) {
		super(activity);
		this.isOpen = isOpen;
		this.consultNum = consultNum;
		this.remark = remark;
		setCallback(callback);
	}

	/**
	 * Sends isOpen, consultNum and remark in that order. Returns true only when setExpertConfig does
	 * not throw.
	 */
	public Boolean doRequest() throws OperationFailedException, JSONException {
		mStub.setExpertConfig(isOpen, consultNum, remark);
		return true;
	}

}
