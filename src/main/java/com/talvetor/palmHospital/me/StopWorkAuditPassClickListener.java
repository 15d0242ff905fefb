/*
 * Approves the audit-list item at a fixed position by starting StopWorkAuditTask with decision
 * value 1; StopWorkAuditPassCallback updates the list when the task succeeds.
 */
package com.talvetor.palmHospital.me;

import android.view.View;

import com.talvetor.palmHospital.tasks.StopWorkAuditTask;

class StopWorkAuditPassClickListener implements View.OnClickListener {

    final StopWorkAuditAdapter adapter;
    private final int position;
    
    StopWorkAuditPassClickListener(StopWorkAuditAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The item id is looked up at click time from the current auditList.
        new StopWorkAuditTask(adapter.activity, adapter.activity.auditList.get(position).getId(), 
                1, new StopWorkAuditPassCallback(this)).execute();
    }

}
