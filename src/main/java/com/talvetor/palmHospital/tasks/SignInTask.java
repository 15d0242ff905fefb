/*
 * The constructor stores the location and registers the callback. call() hands that location to
 * signIn, and the returned FlagEntity becomes the task's result. onSuccess is not overridden, so
 * delivery is left entirely to UpdateTask, and the location field is never reassigned after
 * construction.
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
 * Takes a location and calls signIn. It returns the same FlagEntity type as NightShiftOutTask and
 * SignOutTask, which call other service methods.
 */
public class SignInTask extends UpdateTask<FlagEntity> {

    @Inject
    private ApiService mStub;

    @Override
    public FlagEntity call() throws OperationFailedException, JSONException {
        return mStub.signIn(location);
    }

    private String location;

    public SignInTask(Activity activity, String location, ResultCallback<FlagEntity> callback) {
        super(activity);
        this.location = location;
        setCallback(callback);
    }
}
