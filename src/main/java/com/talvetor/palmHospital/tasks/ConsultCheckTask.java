/*
 * call() delegates to doRequest, and the Integer that getConsultState returns becomes the task
 * result for the callback registered in the constructor. UpdateTask is extended as a raw type, so
 * the compiler does not check that pairing.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;

/**
 * 类描述：进入咨询之前检查是否已开通咨询
 */
public class ConsultCheckTask extends UpdateTask {

    @Inject
    private ApiService mStub;

    public ConsultCheckTask(Activity activity,ResultCallback<Integer> callback){
        super(activity);
        setCallback(callback);
    }
    /**
     * Declares no checked exceptions, unlike the other tasks, since getConsultState throws none.
     */
    @Override
    public Object call() {
        return doRequest();
    }

    /**
     * The Integer is passed on unchanged.
     */
    public Integer doRequest(){
        return mStub.getConsultState();
    }

}
