/*
 * After an approval succeeds, it shows a toast and hides the pass and reject buttons through the
 * adapter's shared holder. It then asks the activity to reload the audit list and notifies the
 * adapter so the rows are redrawn.
 */
package com.talvetor.palmHospital.me;

import android.view.View;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.util.ToastHelper;

class StopWorkAuditPassCallback implements ResultCallback<Boolean>{

    final StopWorkAuditPassClickListener passListener;
    
    StopWorkAuditPassCallback(StopWorkAuditPassClickListener passListener) {
        this.passListener = passListener;
    }

    @Override
    public void onSuccess(Boolean result) {
        ToastHelper.showToastOnUi(passListener.adapter.activity, "审核通过");
        // adapter.holder is whichever row getView bound last.
        passListener.adapter.holder.passButton.setVisibility(View.GONE);
        passListener.adapter.holder.rejectButton.setVisibility(View.GONE);
        passListener.adapter.activity.loadAuditList();
        passListener.adapter.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Exception e) {
        
    }

}
