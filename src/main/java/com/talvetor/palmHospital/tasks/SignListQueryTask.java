/*
 * Background task that fetches the sign appeal lists for a start and end date through ApiService
 * and passes the List of SignAppealList to the callback. Both dates go from the constructor
 * straight to getSignAppeals as Strings, with no parsing or ordering check here.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.SignAppealList;
import com.talvetor.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

/**
 * 类描述：查询某天的签到记录和签到状态
 */
public class SignListQueryTask extends UpdateTask {

    @Inject
    private ApiService mStub;
    /**
     * Sent first, before endDate; nothing here checks that it is not later than endDate.
     */
    private String startDate;
    /**
     * endDate is a String passed unparsed to getSignAppeals, so its format is whatever that call
     * expects.
     */
    private String endDate;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return doRequest();
    }

    public SignListQueryTask(Activity activity, String startDate, String endDate, ResultCallback<List<SignAppealList>> callback) {
        super(activity);
        this.startDate = startDate;
        this.endDate = endDate;
        setCallback(callback);
    }

    public List<SignAppealList> doRequest() throws OperationFailedException, JSONException {
        return mStub.getSignAppeals(startDate, endDate);
    }

}
