/*
 * call() has no arguments to send, so every run makes the same request. The constructor only
 * passes the activity up and registers the callback. A CloseList result goes from onSuccess to
 * deliverResult, whose default forwards it to UpdateTask's onSuccess.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.CloseList;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Loads a CloseList through getCloseList; call() declares both exceptions, so failures are left to
 * UpdateTask.
 */
public class LoadStopWorkListTask extends UpdateTask<CloseList> {

    /**
     * Set by injection, never by the constructor.
     */
    @Inject
    private ApiService mStub;

    @Override
    public CloseList call() throws OperationFailedException, JSONException {
        return mStub.getCloseList();
    }

    @Override
    protected void onSuccess(CloseList result) {
        // Overriding deliverResult changes what happens to every CloseList without touching
        // onSuccess.
        deliverResult(result);
    }

    public LoadStopWorkListTask(Activity activity,
                                ResultCallback<CloseList> callback) {
        super(activity);
        setCallback(callback);
    }

    /**
     * Subclasses can override this; unless the override calls super, UpdateTask's onSuccess never
     * sees the result.
     */
    protected void deliverResult(CloseList result) {
        super.onSuccess(result);
    }
}
