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
 * Calls signOut with cardNo. It has the same constructor and result type as LoadFlagTask; only
 * the service method differs.
 */
public class LoadFlagStatusTask extends UpdateTask<FlagEntity> {

    @Inject
    private ApiService mStub;

    @Override
    public FlagEntity call() throws OperationFailedException, JSONException {
        return mStub.signOut(cardNo);
    }

    private String cardNo;

    public LoadFlagStatusTask(Activity activity, String cardNo, ResultCallback<FlagEntity> callback) {
        super(activity);
        this.cardNo = cardNo;
        setCallback(callback);
    }
}
