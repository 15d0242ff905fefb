/*
 * Background task that fetches a holiday type code from ApiService's getHolidayType and passes it
 * to the callback as an Integer. Its call declares only OperationFailedException, not
 * JSONException as most tasks here do.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.exception.OperationFailedException;

/**
 * 类描述：获取签到状态
 */
public class SignStatusTask extends UpdateTask {

    @Inject
    private ApiService mStub;

    @Override
    public Object call() throws OperationFailedException{
        return doRequest();
    }

    /**
     * Takes no request arguments, so each run sends the same query.
     */
    public SignStatusTask(Activity activity,ResultCallback<Integer> callback){
        super(activity);
        setCallback(callback);
    }
    /**
     * Returns getHolidayType unchanged as the Integer result.
     */
    public Integer doRequest() throws OperationFailedException{
        return mStub.getHolidayType();
    }

}
