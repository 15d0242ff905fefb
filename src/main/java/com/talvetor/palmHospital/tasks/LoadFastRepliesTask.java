/*
 * The constructor registers the callback passed in with setCallback. onSuccess is not overridden,
 * so unlike the audit, friends, doctor-info and close-list loaders there is no deliverResult hook,
 * and the result goes straight to UpdateTask.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.FastReplyList;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Gets a FastReplyList from getFastReplies. call() takes no arguments, so every instance sends the
 * same request.
 */
public class LoadFastRepliesTask extends UpdateTask<FastReplyList> {
    @Inject
    private ApiService mStub;

    @Override
    public FastReplyList call() throws OperationFailedException, JSONException {
        return mStub.getFastReplies();
    }


    public LoadFastRepliesTask(Activity activity,
                               ResultCallback<FastReplyList> callback) {
        super(activity);
        setCallback(callback);
    }
}
