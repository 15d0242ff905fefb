/*
 * Fetches the CounselDetail for a counsel id, passing a token alongside it to
 * ApiService.getCounselDetail. Unlike the list tasks, it overrides onPreExecute to dismiss the
 * progress dialog right after the base setup, so any dialog opened there is closed before the
 * request.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.CounselDetail;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class LoadCounselDetailTask extends UpdateTask<CounselDetail> {

    @Inject
    private ApiService mStub;

    @Override
    public CounselDetail call() throws OperationFailedException, JSONException {
        return mStub.getCounselDetail(counselId,token);
    }


    private String counselId;
    private String token;

    public LoadCounselDetailTask(Activity activity,
                                 String counselId,
                                 String token,
                                 ResultCallback<CounselDetail> callback) {
        super(activity);
        this.counselId = counselId;
        this.token = token;
        setCallback(callback);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Comes after super.onPreExecute() so a dialog shown there is dismissed; reversing the two
        // calls would leave it open.
        dismissProgressDialog();
    }
}
