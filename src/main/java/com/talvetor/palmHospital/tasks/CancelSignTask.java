/*
 * Background task that sends a sign id through ApiService's markMessageRead and reports true when
 * that call returns normally. Unlike the other tasks here, it closes the progress dialog right
 * after the base pre-execute step.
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
 * 类描述：撤销申请
 */
public class CancelSignTask extends UpdateTask {

	@Inject
	private ApiService mStub;

	String signId;

	@Override
	public Object call() throws OperationFailedException, JSONException {
		return doRequest();
	}

	public CancelSignTask(Activity activity, String signId,
			ResultCallback<Boolean> callback) {
		super(activity);
		this.signId = signId;
		setCallback(callback);
	}

	public Boolean doRequest() throws OperationFailedException, JSONException {
		mStub.markMessageRead(signId);
		return true;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Runs after super.onPreExecute, so the base setup happens first and the dialog is closed
		// afterwards.
		dismissProgressDialog();
	}
}
