/*
 * Finishes the rejection flow on the audit detail screen: on success it shows a toast, returns
 * RESULT_OK to the opening screen and closes the detail screen, the same exit the approval path
 * takes.
 */
package com.talvetor.palmHospital.me;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.util.ToastHelper;

class AuditItemRejectCallback implements ResultCallback<Boolean> {

    final AuditItemRejectClickListener rejectListener;
    
    AuditItemRejectCallback(AuditItemRejectClickListener rejectListener) {
        this.rejectListener = rejectListener;
    }

    @Override
    public void onSuccess(Boolean result) {
        ToastHelper.showToastOnUi(rejectListener.activity, "审核拒绝");
        // Set before finish so the caller receives it.
        rejectListener.activity.setResult(rejectListener.activity.RESULT_OK);
        rejectListener.activity.finish();
    }

    @Override
    public void onFailure(Exception e) {
        
    }

}
