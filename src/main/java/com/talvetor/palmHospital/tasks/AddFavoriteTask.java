/*
 * Background task that adds a favorite for a user on a target through ApiService and hands the
 * returned FavoriteEntity to the callback given at construction. call runs doRequest, and the
 * service stub is supplied by injection, not by the constructor.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.FavoriteEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * 类描述：添加关注
 */
@SuppressWarnings("rawtypes")
public class AddFavoriteTask extends UpdateTask {

	@Inject
	private ApiService mStub;
	private String userId;
	private String targetId;
	/**
	 * Passed unchanged to addFavorite, with no range check here.
	 */
	private int type;

	@Override
	public Object call() throws OperationFailedException, JSONException {
		return doRequest();
	}

	public AddFavoriteTask(Activity activity, String userId, String targetId,
			int type, ResultCallback<FavoriteEntity> callback) {
		super(activity);
		this.userId = userId;
		this.targetId = targetId;
		this.type = type;
		setCallback(callback);
	}

	public FavoriteEntity doRequest() throws OperationFailedException,
			JSONException {
		return mStub.addFavorite(userId, targetId, type);
	}

}
