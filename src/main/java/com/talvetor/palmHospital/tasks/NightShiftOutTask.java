/*
 * Sends a location string to nightShiftSignOut and returns the FlagEntity it gets back as the task
 * result. The constructor stores the location before setCallback, and it is passed on as given,
 * including null. onSuccess is not overridden, so the result goes straight to UpdateTask.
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
 * Calls nightShiftSignOut. SignInTask and SignOutTask take the same location but call signIn
 * and signOut, so choose the task by which call is needed.
 */
public class NightShiftOutTask extends UpdateTask<FlagEntity> {

    @Inject
    private ApiService mStub;

    @Override
    public FlagEntity call() throws OperationFailedException, JSONException {
        return mStub.nightShiftSignOut(location);
    }

    private String location;

    public NightShiftOutTask(Activity activity, String location, ResultCallback<FlagEntity> callback) {
        super(activity);
        this.location = location;
        setCallback(callback);
    }
}
