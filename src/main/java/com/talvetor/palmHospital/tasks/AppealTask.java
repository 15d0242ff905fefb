/*
 * Background task that submits an appeal for a target with a short score through ApiService and
 * hands back the service's Integer result through the callback set in the constructor.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * @Parms userId, targetId, score 处理评价信息
 */
public class AppealTask extends UpdateTask {

    @Inject
    private ApiService mStub;

    private String userId;
    private String targetId;
    /**
     * A short, so a caller holding an int must cast it, and values outside -32768 to 32767 wrap;
     * for example (short) 40000 becomes -25536.
     */
    private short score;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return doRequest();
    }

    public AppealTask(Activity activity, String userId, String targetId, short score,
            ResultCallback<Integer> callback) {
        super(activity);
        this.userId = userId;
        this.targetId = targetId;
        this.score = score;
        setCallback(callback);
    }

    /**
     * Returns submitAppeal's Integer unchanged.
     */
    public Integer doRequest() throws OperationFailedException, JSONException {
        return mStub.submitAppeal(userId, targetId, score);
    }

}
