/*
 * Runs getExpertConfig with no inputs and routes the success result through deliverResult, a
 * protected hook a subclass can override to change what reaches the base onSuccess.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.ConsultStatusInfo;
import com.talvetor.server.exception.OperationFailedException;

/**
 * Fetches ConsultStatusInfo through getExpertConfig. call() declares only OperationFailedException, not
 * JSONException.
 */
public class LoadStatusTask extends UpdateTask<ConsultStatusInfo> {

    @Inject
    private ApiService mStub;

    @Override
    public ConsultStatusInfo call() throws OperationFailedException {
        return mStub.getExpertConfig();
    }

    @Override
    protected void onSuccess(ConsultStatusInfo result) {
        deliverResult(result);
    }

    public LoadStatusTask(Activity activity,
                          ResultCallback<ConsultStatusInfo> callback) {
        super(activity);
        setCallback(callback);
    }

    protected void deliverResult(ConsultStatusInfo result) {
        // Calls super.onSuccess rather than onSuccess, because the overridden onSuccess calls back
        // into this method and would recurse without end.
        super.onSuccess(result);
    }
}
