package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.FlagEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Takes a cardNo and calls signIn. It returns the same FlagEntity type as LoadFlagTask and
 * LoadFlagStatusTask, which call other service methods.
 */
public class LoadFlagByIdTask extends UpdateTask<FlagEntity> {

    @Inject
    private ApiService mStub;

    @Override
    public FlagEntity call() throws OperationFailedException, JSONException {
        return mStub.signIn(cardNo);
    }

    private String cardNo;

    public LoadFlagByIdTask(Activity activity, String cardNo, ResultCallback<FlagEntity> callback) {
        super(activity);
        this.cardNo = cardNo;
        setCallback(callback);
    }
}
