package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;

/**
 * 类描述：去签到之前获取会话状态
 */
public class SessionStateTask extends UpdateTask {

    @Inject
    private ApiService mStub;

    public SessionStateTask(Activity activity,ResultCallback<Integer> callback){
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
