/*
 * Background version check started by RetryDownloadListener. call() fetches VersionInfo through
 * the owning UpdateTask's ApiService. onSuccess then hands a non-empty download link to
 * UpdateTask.startDownload, or otherwise toasts that the link is empty.
 */
package com.talvetor.common.update;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvetor.server.entity.VersionInfo;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

class VersionCheckTask extends RoboAsyncTask {
	final UpdateTask task;
	@Override
	public Object call() throws OperationFailedException, JSONException {
		return fetchVersionInfo();
	}

	@Override
	protected void onSuccess(Object t) throws Exception {
		handleVersionInfo((VersionInfo) t);
	}

	protected VersionCheckTask(UpdateTask task, Context context) {
		super(context);
		this.task=task;
	}

	public VersionInfo fetchVersionInfo() throws OperationFailedException,
			JSONException {
		return task.mStub.getVersion();
	}

	protected void handleVersionInfo(VersionInfo info) throws Exception {
		super.onSuccess(info);
		// A null info and a null or empty link both take the toast branch, so no download starts.
		if (info != null && !TextUtils.isEmpty(info.getDownloadLink())) {
			task.startDownload(task.getActivity(), info.getDownloadLink());
		} else {
			Toast.makeText(task.getActivity(), "最新apk的下载路径为空", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
