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
 * The result is a List of SignList, one page per task. userId, token and pageIndex are fixed at
 * construction, so paging needs new instances.
 */
public class LoadSignListTask extends UpdateTask<List<SignList>> {
    @Inject
    private ApiService mStub;
    private String userId;
    private String token;
    private int pageIndex;
    @Override
    public List<SignList> call() throws OperationFailedException, JSONException {
        // The values are sent as given, with no null or range checks.
        return mStub.getSignList(userId,token,pageIndex);
    }
    public LoadSignListTask(Activity activity,String userId,String token,int pageIndex,ResultCallback<List<SignList>> callback) {
        super(activity);
        this.userId = userId;
        this.token = token;
        this.pageIndex = pageIndex;
        setCallback(callback);
    }
}
