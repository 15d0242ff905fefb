package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * @Parms  userId, consultId, content, score, imageUrl
 * 提交咨询评价
 */
@SuppressWarnings("rawtypes")
public class SubmitCommentTask extends UpdateTask {

	@Inject
	private ApiService mStub;

	private String userId;
	private int consultId;
	private String content;
	/**
	 * score is an int here, while AppealTask takes a short.
	 */
	private int score;
	private String imageUrl;

	@Override
	public Object call() throws OperationFailedException, JSONException {
		return doRequest();
	}

	public SubmitCommentTask(Activity activity, String userId, int consultId,
			String content, int score, String imageUrl,
			ResultCallback<Boolean> callback) {
		super(activity);
		this.userId = userId;
		this.consultId = consultId;
		this.content = content;
		this.score = score;
		this.imageUrl = imageUrl;
		setCallback(callback);
	}

	/**
	 * Passes the five values to applyClose in constructor order. Returns true only if that call
	 * does not throw.
	 */
	public Boolean doRequest() throws OperationFailedException, JSONException {
		mStub.applyClose(userId, consultId, content, score, imageUrl);
		return true;
	}

}
