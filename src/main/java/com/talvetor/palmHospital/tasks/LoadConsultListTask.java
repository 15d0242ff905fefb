/*
 * Requests one page of consults for a doctor id through ApiService.getConsults and returns the
 * ConsultList as the task result. doctorId, pageIndex and pageSize are fixed at construction, so
 * paging through results means creating one task per page.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.ConsultList;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class LoadConsultListTask extends UpdateTask<ConsultList> {
    @Inject
    private ApiService mStub;

    private int doctorId;
    private int pageIndex;
    private int pageSize;

    @Override
    public ConsultList call() throws OperationFailedException, JSONException {
        // Arguments go in the order doctorId, pageIndex, pageSize; mStub must have been injected
        // first, or this call throws a NullPointerException.
        return mStub.getConsults(doctorId, pageIndex, pageSize);
    }


    public LoadConsultListTask(Activity activity,
                               int doctorId,
                               int pageIndex,
                               int pageSize,
                               ResultCallback<ConsultList> callback) {
        super(activity);
        this.doctorId = doctorId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        setCallback(callback);
    }
}
