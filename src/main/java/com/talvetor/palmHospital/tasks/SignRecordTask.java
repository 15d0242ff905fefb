/*
 * Background task that asks ApiService for the dates that can be picked and passes the List of
 * Date to the callback. It takes no parameters beyond the activity and the callback, so every run
 * sends the same request.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.exception.OperationFailedException;

import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * 类描述：获取有签到记录的可选择日期
 */
public class SignRecordTask extends UpdateTask {

    @Inject
    private ApiService mStub;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return doRequest();
    }

    public SignRecordTask(Activity activity, ResultCallback<List<Date>> callback) {
        super(activity);
        setCallback(callback);
    }

    public List<Date> doRequest() throws OperationFailedException, JSONException {
        // Nothing is cached here, so each run calls getAvailableDates again.
        return mStub.getAvailableDates();
    }

}
