/*
 * call() passes the doctorId stored by the constructor to getDoctorInfo. The result then moves
 * from onSuccess to deliverResult and on to UpdateTask's onSuccess. The id is set once, before
 * setCallback, and never reassigned, so each instance loads exactly one doctor.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.DoctorInfo;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Loads DoctorInfo for a String doctorId that is fixed at construction. Declaring the field below
 * call() has no effect on its value.
 */
public class LoadMyInfoTask extends UpdateTask<DoctorInfo> {

    @Inject
    private ApiService mStub;

    @Override
    public DoctorInfo call() throws OperationFailedException, JSONException {
        return mStub.getDoctorInfo(doctorId);
    }

    @Override
    protected void onSuccess(DoctorInfo result) {
        // Goes through deliverResult rather than super.onSuccess, which gives subclasses one place
        // to see the DoctorInfo.
        deliverResult(result);
    }

    private String doctorId;

    public LoadMyInfoTask(Activity activity,
                          String doctorId,
                          ResultCallback<DoctorInfo> callback) {
        super(activity);
        this.doctorId = doctorId;
        setCallback(callback);
    }

    /**
     * This is an override point; without super.deliverResult the result never reaches UpdateTask's
     * onSuccess.
     */
    protected void deliverResult(DoctorInfo result) {
        super.onSuccess(result);
    }
}
