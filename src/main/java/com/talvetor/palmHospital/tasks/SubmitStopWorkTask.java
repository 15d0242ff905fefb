/*
 * Submits a close application. The constructor keeps two date strings, two int sections and a
 * reason. call() runs doRequest, which passes them to applyClose, and yields true once that call
 * completes. Values are sent as given: this task does not check that the end comes after the start
 * or that the reason is non-empty. As with the other raw-typed tasks, the Boolean callback is not
 * type-checked against call()'s Object result.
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
 * @Parms  startDate, startSection, endDate, endSection, reason
 * 提交停诊申请
 */
@SuppressWarnings("rawtypes")
public class SubmitStopWorkTask extends UpdateTask {

	@Inject
	private ApiService mStub;

	private String startDate;
	private int startSection;
	private String endDate;
	private int endSection;
	private String reason;

	@Override
	public Object call() throws OperationFailedException, JSONException {
		return doRequest();
	}

	public SubmitStopWorkTask(Activity activity, String startDate, int startSection,
			String endDate, int endSection, String reason,
			ResultCallback<Boolean> callback) {
		super(activity);
		this.startDate = startDate;
		this.startSection = startSection;
		this.endDate = endDate;
		this.endSection = endSection;
		this.reason = reason;
		setCallback(callback);
	}

	/**
	 * Passes the five values to applyClose in constructor order. Returns true only if that call
	 * does not throw.
	 */
	public Boolean doRequest() throws OperationFailedException, JSONException {
		mStub.applyClose(startDate, startSection, endDate, endSection, reason);
		return true;
	}

}
