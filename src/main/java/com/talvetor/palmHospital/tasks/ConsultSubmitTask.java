package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * @Parms String userId, int signId, String reason, String attachment, String
 *        note, String remark
 * 签到申诉
 */
public class ConsultSubmitTask extends UpdateTask {

	@Inject
	private ApiService mStub;

	private String userId;
	/**
	 * signId is an int here, while CancelSignTask holds its signId as a String.
	 */
	private int signId;
	private String reason;
	private String attachment;
	private String note;
	private String remark;

	@Override
	public Object call() throws OperationFailedException, JSONException {
		return doRequest();
	}

	public ConsultSubmitTask(Activity activity, String userId, int signId,
			String reason, String attachment, String note, String remark,
			ResultCallback<Boolean> callback) {
		super(activity);
		this.userId = userId;
		this.signId = signId;
		this.reason = reason;
		this.attachment = attachment;
		this.note = note;
		this.remark = remark;
		setCallback(callback);
	}

	/**
	 * Passes the six values to replyMessage in constructor order. Returns true only if that call
	 * does not throw.
	 */
	public Boolean doRequest() throws OperationFailedException, JSONException {
		mStub.replyMessage(userId, signId, reason, attachment, note, remark);
		return true;
	}

}
