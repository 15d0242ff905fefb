/*
 * Loads the CounselDetailCard for a single counsel id by passing it to
 * ApiService.getCounselDetailCard's counterpart, getCounselCard, and returning its result.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.CounselDetailCard;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class LoadCounselCardTask extends UpdateTask<CounselDetailCard> {

    @Inject
    private ApiService mStub;

    @Override
    public CounselDetailCard call() throws OperationFailedException, JSONException {
        // counselId is declared below this method but assigned in the constructor, so on any
        // constructed task it already holds the id given there, and a null id is forwarded
        // unchanged.
        return mStub.getCounselCard(counselId);
    }

    private String counselId;

    public LoadCounselCardTask(Activity activity,
                               String counselId,
                               ResultCallback<CounselDetailCard> callback) {
        super(activity);
        this.counselId = counselId;
        setCallback(callback);
    }


}
