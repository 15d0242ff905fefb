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
 * 类描述：添加快捷回复
 */

public class AddFastReplyTask extends UpdateTask {

	/**
	 * Filled by field injection, not by the constructor, so it is unset while the constructor
	 * runs.
	 */
	@Inject
	private ApiService mStub;
	private String hospitalId;
	private String expertId;
	private String content;

	@Override
	public Object call() throws OperationFailedException, JSONException {
		return doRequest();
	}

	public AddFastReplyTask(Activity context, String hospitalId,
			String expertId, String content,
			ResultCallback<Boolean> callback) {
		super(context);
		this.hospitalId = hospitalId;
		this.expertId = expertId;
		this.content = content;
		setCallback(callback);

	}

	/**
	 * Sends addFastReply with the three stored values. Returns true only when that call does not
	 * throw, and a failure surfaces as the thrown exception.
	 */
	public Boolean doRequest() throws OperationFailedException, JSONException {
		mStub.addFastReply(hospitalId, expertId, content);
		return true;
	}
}
