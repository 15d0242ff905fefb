/*
 * Stores the given location and registers the callback. call() passes the location to signOut and
 * returns its FlagEntity as the task's result. There is no onSuccess override, so delivery is left
 * to UpdateTask, and the location is never reassigned after construction.
 */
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
 * Calls signOut with location. It has the same constructor and result type as
 * NightShiftOutTask; only the service method differs.
 */
public class SignOutTask extends UpdateTask<FlagEntity> {

    @Inject
    private ApiService mStub;

    @Override
    public FlagEntity call() throws OperationFailedException, JSONException {
        return mStub.signOut(location);
    }

    private String location;

    public SignOutTask(Activity activity, String location, ResultCallback<FlagEntity> callback) {
        super(activity);
        this.location = location;
        setCallback(callback);
    }
}
