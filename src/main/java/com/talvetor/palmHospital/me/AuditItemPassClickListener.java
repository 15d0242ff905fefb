/*
 * Approves the item shown on the audit detail screen by starting StopWorkAuditTask with decision
 * value 1 and a callback that closes the screen.
 */
package com.talvetor.palmHospital.me;

import android.view.View;

import com.talvetor.palmHospital.tasks.StopWorkAuditTask;

class AuditItemPassClickListener implements View.OnClickListener {

    final StopWorkAuditItemActivity activity;
    
    AuditItemPassClickListener(StopWorkAuditItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // selectedItem is static and is read at the moment of the click.
        new StopWorkAuditTask(activity, StopWorkAuditItemActivity.selectedItem.getId(), 
                1, new AuditItemPassCallback(this)).execute();
    }
    

}
