/*
 * Background task that fetches the vacation details between two date strings from ApiService and
 * passes the list to the callback. LeaveDetailCallback is a ResultCallback of this same list type,
 * and it shows only the first entry.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.SignVacationDetail;
import com.talvetor.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

/**
 * 类描述：获取该方式的请假详细信息
 */

public class LeaveDetailTask extends UpdateTask {

    @Inject
    private ApiService mStub;
    /**
     * Both dates are Strings passed unparsed to getVacationDetails in start, end order, so their
     * format is whatever that call expects.
     */
    private String startDate;
    private String endDate;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return doRequest();
    }

    public LeaveDetailTask(Activity activity, String startDate, String endDate, ResultCallback<List<SignVacationDetail>> callback) {
        super(activity);
        this.startDate = startDate;
        this.endDate = endDate;
        setCallback(callback);
    }

    public List<SignVacationDetail> doRequest() throws OperationFailedException, JSONException {
        return mStub.getVacationDetails(startDate, endDate);
    }

}
