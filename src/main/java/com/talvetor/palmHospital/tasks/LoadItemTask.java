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
 * Loads a CheckResult for an int itemId fixed at construction. The id is sent as given, so zero or
 * negative values are not filtered here.
 */
public class LoadItemTask extends UpdateTask<CheckResult> {
    @Inject
    private ApiService mStub;

    private int itemId;

    @Override
    public CheckResult call() throws OperationFailedException, JSONException {
        return mStub.checkOverTime(itemId);
    }


    public LoadItemTask(Activity activity,
                        int itemId,
                        ResultCallback<CheckResult> callback) {
        super(activity);
        this.itemId = itemId;
        setCallback(callback);
    }
}
