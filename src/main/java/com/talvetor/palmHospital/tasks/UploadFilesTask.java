/*
 * Background task that uploads a list of local files through ApiService and passes the resulting
 * List of CounselFile to the callback. call forwards to doRequest, which hands the whole list to
 * uploadFiles in one call.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.CounselFile;
import com.talvetor.server.exception.OperationFailedException;

import java.io.File;
import java.util.List;

import org.json.JSONException;

/**
 * 
 * 类描述：上传文件
 */

public class UploadFilesTask extends UpdateTask {

	@Inject
	private ApiService mStub;
	/**
	 * Stored by reference, not copied, so changes the caller makes before the task runs affect
	 * what is uploaded.
	 */
	private List<File> files;

	@Override
	public Object call() throws OperationFailedException,
			JSONException {
		return doRequest();
	}

	public UploadFilesTask(Activity context, List<File> files,
			ResultCallback<List<CounselFile>> callback) {
		super(context);
		this.files = files;
		setCallback(callback);

	}

	public List<CounselFile> doRequest() throws OperationFailedException,
			JSONException {
		return mStub.uploadFiles(files);
	}
}
