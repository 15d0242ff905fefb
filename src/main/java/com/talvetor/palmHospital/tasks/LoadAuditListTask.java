/*
 * Fetches a HomeInfo from getAuditList. A result passes from onSuccess to deliverResult and then
 * to UpdateTask's onSuccess, so a subclass can intercept it in deliverResult. The constructor
 * registers the callback with setCallback right after super(activity).
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.HomeInfo;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Fetches the audit list; exceptions thrown by call() go on to UpdateTask and are not handled here.
 */
public class LoadAuditListTask extends UpdateTask<HomeInfo> {

    /**
     * Set by injection, never by the constructor.
     */
    @Inject
    private ApiService mStub;

    @Override
    public HomeInfo call() throws OperationFailedException, JSONException {
        return mStub.getAuditList();
    }

    @Override
    protected void onSuccess(HomeInfo result) {
        // Routing through deliverResult, instead of calling super directly, makes an override of
        // deliverResult see every successful result.
        deliverResult(result);
    }

    public LoadAuditListTask(Activity activity,
                             ResultCallback<HomeInfo> callback) {
        super(activity);
        setCallback(callback);
    }

    /**
     * Subclasses can override this; if an override skips the super call, the result never reaches
     * UpdateTask's onSuccess.
     */
    protected void deliverResult(HomeInfo result) {
        super.onSuccess(result);
    }
}
