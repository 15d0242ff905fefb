/*
 * Background task that loads one contact's details by id through ApiService and passes the
 * ConsultSubmitInfo it returns to the callback. call only delegates to doRequest, and the service
 * stub comes from injection.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.ConsultSubmitInfo;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * 类描述：获取联系人详情
 */
public class ContactsDetailTask extends UpdateTask {

    @Inject
    private ApiService mStub;
    /**
     * Sent unchanged to getDetail, with no null or empty check here.
     */
    private String contactId;

    @Override
    public Object call() throws OperationFailedException,
            JSONException {
        return doRequest();
    }

    public ContactsDetailTask(Activity activity, String contactId, ResultCallback<ConsultSubmitInfo> callback) {
        super(activity);
        this.contactId = contactId;
        setCallback(callback);
    }

    public ConsultSubmitInfo doRequest() throws OperationFailedException, JSONException {
        return mStub.getDetail(contactId);
    }

}
