/*
 * Wraps ApiService.getSignDetail as a task whose single input, signDate, is set in the constructor
 * together with the result callback.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.SignList;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Loads one SignList for signDate, while LoadSignListTask returns a list of them, paged by
 * startDate and endDate.
 */
public class LoadSignTask extends UpdateTask<SignList> {
    @Inject
    private ApiService mStub;

    @Override
    public SignList call() throws OperationFailedException, JSONException {
        // signDate is passed as given, with no parsing or checking; a null or malformed date
        // reaches getSignDetail unchanged.
        return mStub.getSignDetail(signDate);
    }

    private String signDate;

    public LoadSignTask(Activity activity, String signDate, ResultCallback<SignList> callback) {
        super(activity);
        this.signDate = signDate;
        setCallback(callback);
    }
}
