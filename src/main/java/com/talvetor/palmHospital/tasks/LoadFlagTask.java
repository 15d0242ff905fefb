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
 * Calls nightShiftSignOut. LoadFlagByIdTask and LoadFlagStatusTask take the same cardNo but call
 * signIn and signOut, so choose the task by which call is needed.
 */
public class LoadFlagTask extends UpdateTask<FlagEntity> {

    @Inject
    private ApiService mStub;

    @Override
    public FlagEntity call() throws OperationFailedException, JSONException {
        return mStub.nightShiftSignOut(cardNo);
    }

    private String cardNo;

    public LoadFlagTask(Activity activity, String cardNo, ResultCallback<FlagEntity> callback) {
        super(activity);
        this.cardNo = cardNo;
        setCallback(callback);
    }
}
