/*
 * Runs checkOverTime for the type given to the constructor and returns the CheckResult. The type
 * is copied into a field before the callback is registered and is never changed afterwards. With
 * no onSuccess override, the result goes straight to UpdateTask's default handling.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.CheckResult;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Loads a CheckResult for an int type fixed at construction. The type is sent as given, so zero or
 * negative values are not filtered here.
 */
public class OverTimeCheckTask extends UpdateTask<CheckResult> {
    @Inject
    private ApiService mStub;

    private int type;

    @Override
    public CheckResult call() throws OperationFailedException, JSONException {
        return mStub.checkOverTime(type);
    }


    public OverTimeCheckTask(Activity activity,
                             int type,
                             ResultCallback<CheckResult> callback) {
        super(activity);
        this.type = type;
        setCallback(callback);
    }
}
