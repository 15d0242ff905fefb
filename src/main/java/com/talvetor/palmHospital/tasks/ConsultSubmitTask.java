package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * @Parms String consultId, int msgType, String content, String attachment, String
 *        voiceTime, String mp3FilePath
 * 回复咨询消息
 */
public class ConsultSubmitTask extends UpdateTask {

	@Inject
	private ApiService mStub;

	private String consultId;
	private int msgType;
	private String content;
	private String attachment;
	private String voiceTime;
	private String mp3FilePath;

	@Override
	public Object call() throws OperationFailedException, JSONException {
		return doRequest();
	}

	public ConsultSubmitTask(Activity activity, String consultId, int msgType,
			String content, String attachment, String voiceTime, String mp3FilePath,
			ResultCallback<Boolean> callback) {
		super(activity);
		this.consultId = consultId;
		this.msgType = msgType;
		this.content = content;
		this.attachment = attachment;
		this.voiceTime = voiceTime;
		this.mp3FilePath = mp3FilePath;
		setCallback(callback);
	}

	/**
	 * Passes the six values to replyMessage in constructor order. Returns true only if that call
	 * does not throw.
	 */
	public Boolean doRequest() throws OperationFailedException, JSONException {
		mStub.replyMessage(consultId, msgType, content, attachment, voiceTime, mp3FilePath);
		return true;
	}

}
