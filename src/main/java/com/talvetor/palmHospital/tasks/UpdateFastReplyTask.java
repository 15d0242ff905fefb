/*
 * Background task that replaces a quick reply's content by id through ApiService's updateFastReply
 * and reports true to the callback once that call returns normally. The stub is injected, and call
 * only forwards to doRequest.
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
 * 类描述：修改快捷回复
 */

public class UpdateFastReplyTask extends UpdateTask {

	@Inject
	private ApiService mStub;
	/**
	 * Sent first and content second; neither is checked for null or empty here.
	 */
	private String fastReplyId;
	private String content;

	@Override
	public Object call() throws OperationFailedException, JSONException {
		return doRequest();
	}

	public UpdateFastReplyTask(Activity context, String fastReplyId, String content,
			ResultCallback<Boolean> callback) {
		super(context);
		this.fastReplyId = fastReplyId;
		this.content = content;
		setCallback(callback);

	}

	/**
	 * Sends fastReplyId and content to updateFastReply. Returns true only when that call does not throw.
	 */
	public Boolean doRequest() throws OperationFailedException, JSONException {
		mStub.updateFastReply(fastReplyId, content);
		return true;
	}
}
