/*
 * Completes a leave-form submission: on success it returns RESULT_OK to the caller, closes the
 * form and shows a confirmation toast.
 */
package com.talvetor.palmHospital.me;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.util.ToastHelper;

class AskForFormCallback implements ResultCallback<Boolean>{

    final AskForFormActivity activity;
    
    AskForFormCallback(AskForFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean result) {
        // The result has to be set before finish so the caller receives it.
        activity.setResult(activity.RESULT_OK);
        activity.finish();
        ToastHelper.showToastOnUi(activity, "提交成功");
    }

    @Override
    public void onFailure(Exception e) {
        
    }

}
