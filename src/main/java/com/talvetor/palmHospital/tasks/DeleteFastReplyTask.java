/*
 * Generic background task that deletes one quick reply by id through ApiService. Unlike the
 * raw-typed tasks, it fixes its callback type as E and overrides call directly, with no doRequest
 * step.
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
 * 类描述：删除快捷回复
 */

public class DeleteFastReplyTask<E> extends UpdateTask<E> {

	@Inject
	private ApiService mStub;
	/**
	 * Sent unchanged to deleteFastReply, with no null check here.
	 */
	private String itemId;

	public DeleteFastReplyTask(Activity context, String itemId,
			ResultCallback<E> callback) {
		super(context);
		this.itemId = itemId;
		setCallback(callback);

	}

	/**
	 * Calls deleteFastReply directly and always returns null, so the result is null for every E.
	 */
	@Override
	public E call() throws OperationFailedException, JSONException {
		mStub.deleteFastReply(itemId);
		return null;
	}
}
