/*
 * Background task that removes a user's favorite on a target through ApiService and hands the
 * FavoriteEntity it returns to the callback. It mirrors AddFavoriteTask, with the same user,
 * target and type fields, but calls removeFavorite instead of addFavorite.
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
 * 类描述：移除关注
 */
@SuppressWarnings("rawtypes")
public class RemoveFavoriteTask extends UpdateTask {

    @Inject
    private ApiService mStub;
    /**
     * Declared before userId and targetId but sent after them, last, in removeFavorite's argument
     * order.
     */
    private int type;
    private String userId;
    private String targetId;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return doRequest();
    }

    public RemoveFavoriteTask(Activity activity, String userId, String targetId, int type, ResultCallback<FavoriteEntity> callback) {
        super(activity);
        this.userId = userId;
        this.targetId = targetId;
        this.type = type;
        setCallback(callback);
    }

    /**
     * Calls removeFavorite with userId, targetId and type, and passes its FavoriteEntity on.
     */
    public FavoriteEntity doRequest() throws OperationFailedException, JSONException {
        return mStub.removeFavorite(userId, targetId, type);
    }

}
