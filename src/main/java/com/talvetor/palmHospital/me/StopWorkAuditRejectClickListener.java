/*
 * Rejects the audit-list item at a fixed position by starting StopWorkAuditTask with decision
 * value 2, the counterpart of the pass listener's 1.
 */
package com.talvetor.palmHospital.me;

import android.view.View;

import com.talvetor.palmHospital.tasks.StopWorkAuditTask;

class StopWorkAuditRejectClickListener implements View.OnClickListener {

    final StopWorkAuditAdapter adapter;
    private final int position;
    
    StopWorkAuditRejectClickListener(StopWorkAuditAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The id is read from auditList when the button is clicked, so position must still index
        // into that list.
        new StopWorkAuditTask(adapter.activity, adapter.activity.auditList.get(position).getId(), 
                2, new StopWorkAuditRejectCallback(this)).execute();
        
    }

}
