package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.SignList;
import com.talvetor.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

/**
 * The result is a List of SignList, one page per task. startDate, endDate and pageNo are fixed at
 * construction, so paging needs new instances.
 */
public class LoadSignListTask extends UpdateTask<List<SignList>> {
    @Inject
    private ApiService mStub;
    private String startDate;
    private String endDate;
    private int pageNo;
    @Override
    public List<SignList> call() throws OperationFailedException, JSONException {
        // The values are sent as given, with no null or range checks.
        return mStub.getSignList(startDate,endDate,pageNo);
    }
    public LoadSignListTask(Activity activity,String startDate,String endDate,int pageNo,ResultCallback<List<SignList>> callback) {
        super(activity);
        this.startDate = startDate;
        this.endDate = endDate;
        this.pageNo = pageNo;
        setCallback(callback);
    }
}
