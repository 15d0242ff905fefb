/*
 * Fetches one page of comments for a department code by handing four stored arguments to
 * ApiService.getComments and returning its CommentList. The arguments are set only in the
 * constructor, so another page or type needs a new task.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.CommentList;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class LoadCommentListTask extends UpdateTask<CommentList> {
    @Inject
    private ApiService mStub;

    private String deptCode;
    private int pageIndex;
    private int pageSize;
    private int type;

    @Override
    public CommentList call() throws OperationFailedException, JSONException {
        // mStub is filled by Guice field injection, not by the constructor, so it stays null until
        // the instance has been injected.
        return mStub.getComments(deptCode, pageIndex, pageSize, type);
    }


    public LoadCommentListTask(Activity activity,
                               String deptCode,
                               int pageIndex,
                               int pageSize,
                               int type,
                               ResultCallback<CommentList> callback) {
        super(activity);
        this.deptCode = deptCode;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.type = type;
        setCallback(callback);
    }
}
