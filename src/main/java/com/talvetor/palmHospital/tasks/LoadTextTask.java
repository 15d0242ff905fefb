package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.exception.OperationFailedException;

/**
 * The result is the raw String from getConsultRule. call() declares only OperationFailedException,
 * while most sibling tasks also declare JSONException.
 */
public class LoadTextTask extends UpdateTask<String> {

    @Inject
    private ApiService mStub;

    @Override
    public String call() throws OperationFailedException {
        return mStub.getConsultRule();
    }

    @Override
    protected void onSuccess(String result) {
        deliverResult(result);
    }

    public LoadTextTask(Activity activity, ResultCallback<String> callback) {
        super(activity);
        setCallback(callback);
    }

    /**
     * Override this to intercept the string; without a super call nothing reaches UpdateTask's
     * onSuccess.
     */
    protected void deliverResult(String result) {
        super.onSuccess(result);
    }
}
