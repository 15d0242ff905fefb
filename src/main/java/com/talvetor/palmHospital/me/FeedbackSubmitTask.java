package com.talvetor.palmHospital.me;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.common.util.ToastHelper;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Task that sends the user id, feedback content and contact through the injected ApiService. On
 * success it shows a toast and closes the feedback screen.
 */
class FeedbackSubmitTask extends UpdateTask {

    final FeedbackActivity activity;
    
    private String content;
    private String userId;
    private String contact;
    @Inject
    private ApiService mStub;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return submitFeedback();
    }

    @Override
    protected void onSuccess(final Object res) {
        onSubmitSucceeded((String) res);
    }

    protected FeedbackSubmitTask(FeedbackActivity activity, Activity act, String userId,
            String content, String contact) {
        super(act);
        this.activity = activity;
        this.content = content;
        this.userId = userId;
        this.contact = contact;
    }

    /**
     * Sends the feedback through addFeedback and always returns null, so onSuccess hands null to
     * onSubmitSucceeded.
     */
    public String submitFeedback() throws OperationFailedException, JSONException {

        // 反馈
        mStub.addFeedback(userId, content, contact);

        return null;
    }

    protected void onSubmitSucceeded(final String res) {

        // The base onSuccess runs first, then the success toast, then the feedback activity
        // closes.
        super.onSuccess(res);
        String strSucc = activity.getResources().getString(
                R.string.person_center_back_send_succeed);
        ToastHelper.showToastOnUi(getActivity(), strSucc);
        // 关闭点击发送的当前页
        activity.finish();

    }
}
