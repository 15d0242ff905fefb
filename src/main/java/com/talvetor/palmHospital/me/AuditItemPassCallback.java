/*
 * Finishes the approval flow on the audit detail screen: when the audit task succeeds it shows a
 * toast, hands RESULT_OK back to the screen that opened the detail view, and closes it.
 */
package com.talvetor.palmHospital.me;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.util.ToastHelper;

class AuditItemPassCallback implements ResultCallback<Boolean> {

    final AuditItemPassClickListener passListener;
    
    AuditItemPassCallback(AuditItemPassClickListener passListener) {
        this.passListener = passListener;
    }

    @Override
    public void onSuccess(Boolean result) {
        ToastHelper.showToastOnUi(passListener.activity, "审核通过");
        // Set before finish so the caller receives it.
        passListener.activity.setResult(passListener.activity.RESULT_OK);
        passListener.activity.finish();
    }

    @Override
    public void onFailure(Exception e) {
        
    }

}
