package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.HomeInfo2;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Loads a HomeInfo2 through getSettings; call() declares both exceptions, so failures are left to
 * UpdateTask.
 */
public class LoadStopWorkListTask extends UpdateTask<HomeInfo2> {

    /**
     * Set by injection, never by the constructor.
     */
    @Inject
    private ApiService mStub;

    @Override
    public HomeInfo2 call() throws OperationFailedException, JSONException {
        return mStub.getSettings();
    }

    @Override
    protected void onSuccess(HomeInfo2 result) {
        deliverResult(result);
    }

    public LoadStopWorkListTask(Activity activity,
                                ResultCallback<HomeInfo2> callback) {
        super(activity);
        setCallback(callback);
    }

    /**
     * Subclasses can override this; unless the override calls super, UpdateTask's onSuccess never
     * sees the result.
     */
    protected void deliverResult(HomeInfo2 result) {
        super.onSuccess(result);
    }
}
