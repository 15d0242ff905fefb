/*
 * After a rejection succeeds it only shows a toast; unlike the pass callback, it neither hides
 * buttons nor reloads the audit list.
 */
package com.talvetor.palmHospital.me;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.util.ToastHelper;

class StopWorkAuditRejectCallback implements ResultCallback<Boolean>{

    final StopWorkAuditRejectClickListener rejectListener;
    
    StopWorkAuditRejectCallback(StopWorkAuditRejectClickListener rejectListener) {
        this.rejectListener = rejectListener;
    }

    @Override
    public void onSuccess(Boolean result) {
        ToastHelper.showToastOnUi(rejectListener.adapter.activity, "审核拒绝");

    }

    @Override
    public void onFailure(Exception e) {
        
    }

}
